package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.d;

/**
 * 个人信息的学历选择：显示选中的学历并记在简历上
 */
class EducationSelectCallback implements d.b {

    private final PersonalDetailsActivity activity;

    EducationSelectCallback(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(d dialog, View itemView, int which, CharSequence text) {
        activity.educationText.setText(text);
        activity.resume.setEducation(which);
    }
}
