/*
 * Shows toasts; a null context makes showToast do nothing, so callers need no check of their own.
 */
package com.zy.kotlinMvvm.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, String msg, int duration) {
        if (context != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
