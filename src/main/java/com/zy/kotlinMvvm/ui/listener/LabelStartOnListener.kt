/*
 * Declares no methods, so implementers owe no overrides.
 */
package com.zy.kotlinMvvm.ui.listener

interface LabelStartOnListener {
}
