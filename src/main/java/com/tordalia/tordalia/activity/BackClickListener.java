package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 教育背景列表的返回图标：关闭页面
 */
class BackClickListener implements View.OnClickListener {

    private final EducationActivity activity;

    BackClickListener(EducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
