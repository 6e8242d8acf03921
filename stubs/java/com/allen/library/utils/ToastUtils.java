// Stand-in for com.allen.library.utils.ToastUtils: a short toast through com.hjq.toast.ToastUtils.
package com.allen.library.utils;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String msg) {
        com.hjq.toast.ToastUtils.show(msg);
    }
}
