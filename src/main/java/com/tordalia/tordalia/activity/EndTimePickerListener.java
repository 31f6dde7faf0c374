/*
 * Opens the year-month wheel picker on the clicked view, passing the end-time text, the "end" tag
 * and the education entry being edited.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 教育经历的结束时间：年月滚轮
 */
class EndTimePickerListener implements View.OnClickListener {

    private final EducationDetailActivity activity;

    EndTimePickerListener(EducationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWheelPicker(v, activity.endTimeText, "end", activity.educationBean);
    }
}
