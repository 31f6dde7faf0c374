/*
 * Converts dp to pixels using the screen density, rounding to nearest by adding 0.5 before
 * truncating: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
 */
package com.tordalia.tordalia.refresh.pulltozoom.util;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
