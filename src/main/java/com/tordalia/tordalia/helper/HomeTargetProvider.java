/*
 * Builds the intent for the app's home screen from the launcher action and category, with the
 * CLEAR_TOP and SINGLE_TOP flags; get and getTarget return the same kind of new intent.
 */
package com.tordalia.tordalia.helper;

import android.content.Intent;

/**
 * 回到首页的目标：应用的启动页面（按启动 Intent 打开，回到已有的任务顶部）
 */
public class HomeTargetProvider {

    public static Intent getHomeTarget() {
        // The intent has no package. When it is started through ActivityUiHelper.jumpTo, the
        // package is set to this app.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static Intent get() {
        return getHomeTarget();
    }

    public static Intent getTarget() {
        return getHomeTarget();
    }
}
