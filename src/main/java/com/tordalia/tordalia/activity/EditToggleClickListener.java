package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 教育背景列表的“编辑”/“取消”：进入或退出编辑（删除）模式
 */
class EditToggleClickListener implements View.OnClickListener {

    private final EducationActivity activity;

    EditToggleClickListener(EducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.normalMode) {
            activity.enterEditMode();
        } else {
            activity.exitEditMode();
        }
    }
}
