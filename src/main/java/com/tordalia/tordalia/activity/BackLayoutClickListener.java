package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 教育背景列表的返回一栏：关闭页面
 */
class BackLayoutClickListener implements View.OnClickListener {

    private final EducationActivity activity;

    BackLayoutClickListener(EducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
