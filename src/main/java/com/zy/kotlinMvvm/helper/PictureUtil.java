package com.zy.kotlinMvvm.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 相册图片工具: the Uri of the image picked from the gallery, to hand to the crop intent
 */
public final class PictureUtil {

    private PictureUtil() {
    }

    /**
     * A null result intent yields a null Uri rather than throwing.
     */
    public static Uri getImageUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }
}
