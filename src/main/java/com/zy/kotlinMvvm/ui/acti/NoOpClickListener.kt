/*
 * Shared click listener that ignores every tap it receives.
 */
package com.zy.kotlinMvvm.ui.acti

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // do nothing
    }
}
