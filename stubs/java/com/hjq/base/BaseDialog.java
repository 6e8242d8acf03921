// Stand-in for com.hjq.base.BaseDialog (not served): the dialog type the app keeps its wait
// dialogs in.
package com.hjq.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
