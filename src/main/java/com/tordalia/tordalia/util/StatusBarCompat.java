/*
 * Colors the status bar, with nothing done below KitKat.
 */
package com.tordalia.tordalia.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏着色，5.0以上直接设置颜色，4.4在状态栏下面垫一个同色的View
 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with this flag set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent bar lets the window draw under it, and a view added at the top of the
            // content frame supplies the color.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The content frame's first child is the activity's layout only after setContentView,
            // so this must run after it.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View statusBarView = new View(activity);
            statusBarView.setBackgroundColor(statusColor);
            int height = ScreenUtils.getStatusHeight(activity);
            content.addView(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            View contentChild = content.getChildAt(0);
            if (contentChild != null) {
                // Pads the layout down by the bar height so its content is not hidden under the
                // colored view; each call adds another view and more padding.
                contentChild.setPadding(contentChild.getPaddingLeft(), contentChild.getPaddingTop() + height,
                        contentChild.getPaddingRight(), contentChild.getPaddingBottom());
            }
        }
    }
}
