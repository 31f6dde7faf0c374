/*
 * Turns a file or content Uri into a filesystem path.
 */
package com.tordalia.tordalia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri工具类
 */
public class UriUtils {

    /**
     * 由Uri取得文件路径，file://直接取路径，content://查询媒体库的DATA列，取不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Schemes other than file and content give null.
            return null;
        }
        String path = null;
        // Reads only the DATA column of the first row; with no cursor, no row or no such column,
        // the result stays null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed once the path has been read.
            cursor.close();
        }
        return path;
    }
}
