/*
 * Declares an empty class with no base type, listener or requests.
 */
package com.zy.kotlinMvvm.ui.model

class ReviewWaitingModel
