/*
 * Logs error messages under one fixed tag.
 */
package com.tordalia.tordalia.util;

import android.util.Log;

/**
 * Log统一管理类
 */
public class LogUtils {
    private static final String TAG = "tordalia";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null".
        Log.e(TAG, String.valueOf(msg));
    }
}
