package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.view.View;

/**
 * 返回：关闭页面
 */
class CategoryBackLayoutListener implements View.OnClickListener {
    private final Activity activity;

    CategoryBackLayoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
