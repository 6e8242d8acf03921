/*
 * Builds and shows an AlertDialog with a title and two buttons whose labels default to 确定 and 取消.
 * Each button dismisses the dialog and then calls the matching OnListener method, if a listener
 * was set.
 */
package com.zy.kotlinMvvm.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 消息确认对话框: a title with a confirm and a cancel button
 */
public final class EvvmMsgDiago {

    private EvvmMsgDiago() {
    }

    public interface OnListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static final class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mConfirm = "确定";
        private CharSequence mCancel = "取消";
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirm = text;
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancel = text;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Dialog show() {
            // Buttons are created with null listeners and given their own handlers once the dialog
            // is showing, because getButton only returns them after the dialog has been shown.
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setPositiveButton(mConfirm, null)
                    .setNegativeButton(mCancel, null)
                    .create();
            // The show listener runs on each show, so a dialog shown again still gets the
            // handlers.
            dialog.setOnShowListener(d -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    // dismiss comes first, so the callback runs after the dialog has already been
                    // dismissed.
                    dialog.dismiss();
                    if (mListener != null) mListener.onConfirm(dialog);
                });
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    dialog.dismiss();
                    if (mListener != null) mListener.onCancel(dialog);
                });
            });
            dialog.show();
            return dialog;
        }
    }
}
