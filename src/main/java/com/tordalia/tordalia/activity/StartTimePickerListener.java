/*
 * Opens the year-month wheel picker for the education start time, passing the clicked view, the
 * start time text view, the key "start" and the activity's educationBean.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 教育经历的开始时间：年月滚轮
 */
class StartTimePickerListener implements View.OnClickListener {

    private final EducationDetailActivity activity;

    StartTimePickerListener(EducationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWheelPicker(v, activity.startTimeText, "start", activity.educationBean);
    }
}
