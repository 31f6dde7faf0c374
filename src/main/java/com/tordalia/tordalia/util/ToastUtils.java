/*
 * Thin wrappers over Toast.makeText that show a toast immediately, in short or long duration, from
 * text or a string resource.
 */
package com.tordalia.tordalia.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    /**
     * 短时间显示Toast
     *
     * @param message 显示的内容
     */
    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     *
     * @param message 显示的内容-资源ID
     */
    public static void showShort(Context context, int message) {
        // The int overload of Toast.makeText treats the value as a string resource ID, not as a
        // number to display.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param message 显示的内容
     */
    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param message 显示的内容-资源ID
     */
    public static void showLong(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
