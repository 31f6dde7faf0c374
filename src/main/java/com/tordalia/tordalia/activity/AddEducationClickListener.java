package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.utils.UIUtils;

/**
 * “+添加教育背景”：打开空白的教育经历编辑页
 */
class AddEducationClickListener implements View.OnClickListener {

    private final EducationActivity activity;

    AddEducationClickListener(EducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!UIUtils.isFastClick()) {
            activity.openEducationDetail();
        }
    }
}
