/*
 * Derives pixel sizes from the display metrics.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DensityUtil {

    /** 猎头页顶部封面图的高度：屏幕宽度的一半 */
    public static int HRHight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before the cast rounds: 50 px at density 3 is 16.67 dp and becomes 17.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
