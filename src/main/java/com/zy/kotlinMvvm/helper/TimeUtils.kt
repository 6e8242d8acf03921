/*
 * Declares an empty helper class with an empty companion object.
 */
package com.zy.kotlinMvvm.helper

class TimeUtils {
    companion object
}
