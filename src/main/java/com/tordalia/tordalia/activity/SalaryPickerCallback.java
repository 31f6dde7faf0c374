/*
 * List callback for the work experience salary dialog that copies the chosen item's text into the
 * salary field.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 工作经历的薪资选择：显示选中的薪资
 */
class SalaryPickerCallback implements MaterialDialog.ListCallback {

    private final WorkExperienceDetailActivity activity;

    SalaryPickerCallback(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The index which is ignored; the displayed label is the value the page reads later.
        activity.salary.setText(text);
    }
}
