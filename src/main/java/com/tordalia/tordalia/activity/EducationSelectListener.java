/*
 * Only updates the education text on the job-intention screen with the picked label; the selection
 * index is not kept here.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 求职意向的学历选择：显示选中的学历（保存时记到简历上）
 */
class EducationSelectListener implements MaterialDialog.ListCallback {

    private final JobIntensionActivity activity;

    EducationSelectListener(JobIntensionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        activity.educationText.setText(text);
    }
}
