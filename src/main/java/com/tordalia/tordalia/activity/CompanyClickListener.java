/*
 * Opens the activity's year-month wheel picker on the clicked view, passing the start-time field,
 * the "start" tag and the work entry being edited.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 工作经历的入职时间：年月滚轮
 */
class CompanyClickListener implements View.OnClickListener {

    private final WorkExperienceDetailActivity activity;

    CompanyClickListener(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWheelPicker(v, activity.startTime, "start", activity.workBean);
    }
}
