/*
 * Converts dp to pixels with the current display density.
 */
package com.tordalia.tordalia.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 单位转换工具类
 */
public class DensityUtils {

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        // The cast truncates: 1.3 dp at density 1.5 is 1.95 px and becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
