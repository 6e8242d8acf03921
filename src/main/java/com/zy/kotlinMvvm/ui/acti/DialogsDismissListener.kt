/*
 * Click handler that dismisses the dialog passed in, ignoring the clicked view.
 */
package com.zy.kotlinMvvm.ui.acti

import android.app.Dialog
import android.view.View

internal class DialogsDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
