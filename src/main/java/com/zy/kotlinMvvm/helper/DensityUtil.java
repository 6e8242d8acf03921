/*
 * Converts dp values to whole pixels.
 */
package com.zy.kotlinMvvm.helper;

import android.content.Context;

/**
 * 尺寸转换
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28 px. A null context uses density 1.
        return (int) (dpValue * density + 0.5f);
    }
}
