/*
 * Click listener on the work experience salary field that opens the salary selection dialog
 * through WorkExperienceDetailActivity.showSalaryDialog.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 工作经历的薪资：薪资选择框
 */
class SalaryClickListener implements View.OnClickListener {

    private final WorkExperienceDetailActivity activity;

    SalaryClickListener(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSalaryDialog();
    }
}
