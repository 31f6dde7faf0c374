package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.d;

/**
 * 求职意向的学历选择：显示选中的学历（保存时记到简历上）
 */
class EducationSelectListener implements d.b {

    private final JobIntensionActivity activity;

    EducationSelectListener(JobIntensionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(d dialog, View itemView, int which, CharSequence text) {
        activity.educationText.setText(text);
    }
}
