// Stand-in for com.hjq.dialog.WaitDialog (not served): a modal dialog with a spinner and a message.
package com.hjq.dialog;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.base.BaseDialog;

public final class WaitDialog {

    private WaitDialog() {
    }

    public static final class Builder {

        private final FragmentActivity mActivity;
        private CharSequence mMessage;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mActivity);
            LinearLayout layout = new LinearLayout(mActivity);
            layout.setPadding(48, 48, 48, 48);
            layout.addView(new ProgressBar(mActivity));
            TextView message = new TextView(mActivity);
            // A null message leaves an empty text beside the spinner, whereas the library's
            // builder hides its message view when given null.
            message.setText(mMessage);
            message.setPadding(32, 0, 0, 0);
            layout.addView(message);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
