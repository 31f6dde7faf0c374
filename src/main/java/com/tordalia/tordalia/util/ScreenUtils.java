/*
 * Reads the screen size and status bar height in pixels from the current resources.
 */
package com.tordalia.tordalia.util;

import android.content.Context;

/**
 * 屏幕相关工具类
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        // Display metrics follow the current orientation, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The dimen is looked up by name in the android package; an id of 0 means it was not found
        // and gives height 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
