/*
 * List callback for the job intention salary dialog that shows the chosen salary text in
 * salaryText.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 求职意向的薪资选择：显示选中的薪资（保存时记到简历上）
 */
class SalarySelectListener implements MaterialDialog.ListCallback {

    private final JobIntensionActivity activity;

    SalarySelectListener(JobIntensionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The index which is not used; only the label text is carried over to the field.
        activity.salaryText.setText(text);
    }
}
