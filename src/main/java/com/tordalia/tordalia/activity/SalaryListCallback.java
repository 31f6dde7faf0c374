/*
 * List callback for the salary dialog on the job square publish page that copies the chosen item's
 * text into salaryText.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 求职广场发布页的薪资选择：显示选中的薪资
 */
class SalaryListCallback implements MaterialDialog.ListCallback {

    private final SquarePublishActivity activity;

    SalaryListCallback(SquarePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Only the label is kept and the index which is not stored, so the shown text is the only
        // record of the choice here.
        activity.salaryText.setText(text);
    }
}
