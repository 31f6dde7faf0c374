/*
 * Opens the activity's year-month wheel picker on the clicked view, passing the end-time field,
 * the "end" tag and the work entry being edited.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 工作经历的离职时间：年月滚轮
 */
class EndTimeClickListener implements View.OnClickListener {

    private final WorkExperienceDetailActivity activity;

    EndTimeClickListener(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWheelPicker(v, activity.endTime, "end", activity.workBean);
    }
}
