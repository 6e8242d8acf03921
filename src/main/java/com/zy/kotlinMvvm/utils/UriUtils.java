/*
 * Turns the Uri an image picker returned in an Intent into a file path, or null when none can be
 * found. getImagePath sorts the Uri by kind. Document Uris go to documentPath, which maps each
 * known provider's document id either straight to a path or to a MediaStore query. Plain content
 * Uris are queried directly, and dataColumn runs every query and reads the DATA column of the
 * first row.
 */
package com.zy.kotlinMvvm.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片路径工具: the file path of an image picked from the gallery or a documents provider, or null
 */
public final class UriUtils {

    private UriUtils() {
    }

    public static String getImagePath(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (context == null || uri == null) {
            return null;
        }
        // Checked before the scheme, since document Uris also use the content scheme and would
        // otherwise be queried as plain content.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            return documentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String documentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // A limit of 2 keeps any further colons in the relative part. For example
            // "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg",
            // while any other volume gives null.
            String[] split = docId.split(":", 2);
            if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return dataColumn(context, content, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            String[] split = docId.split(":", 2);
            if (split.length != 2) {
                return null;
            }
            Uri content;
            if ("image".equals(split[0])) {
                content = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                content = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                content = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            // For "image:17" this queries the images table with _id=17, the id passed as a
            // selection argument.
            return dataColumn(context, content, MediaStore.MediaColumns._ID + "=?", new String[] {split[1]});
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every return; a null cursor or an empty result
        // falls through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // The provider refused or does not know the column.
        }
        return null;
    }
}
