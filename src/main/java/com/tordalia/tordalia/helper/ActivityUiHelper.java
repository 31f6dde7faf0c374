/*
 * Starts an optional target activity and optionally finishes the current one. init, enter and exit
 * all make the same call.
 */
package com.tordalia.tordalia.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转：打开目标页面（target 为 null 时不打开），finish 为 true 时关闭当前页面。
 * 目标是启动 Intent 时只在本应用中找启动页面。
 */
public class ActivityUiHelper {

    public static void jumpTo(Context context, boolean finish, Intent target) {
        if (target != null) {
            // The intent is copied and limited to this app's package, so an implicit intent such
            // as the launcher intent resolves only inside this app.
            context.startActivity(new Intent(target).setPackage(context.getPackageName()));
        }
        // Finishing applies only when the context is an Activity; other contexts are left open.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void init(Context context, boolean finish, Intent target) {
        jumpTo(context, finish, target);
    }

    public static void enter(Context context, boolean finish, Intent target) {
        jumpTo(context, finish, target);
    }

    public static void exit(Context context, boolean finish, Intent target) {
        jumpTo(context, finish, target);
    }
}
