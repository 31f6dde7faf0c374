/*
 * Shows the education level picked in the dialog and stores its zero-based index on the resume, so
 * the stored number depends on the order of the dialog's items.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 个人信息的学历选择：显示选中的学历并记在简历上
 */
class EducationSelectCallback implements MaterialDialog.ListCallback {

    private final PersonalDetailsActivity activity;

    EducationSelectCallback(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        activity.educationText.setText(text);
        activity.resume.setEducation(which);
    }
}
