/*
 * Click listener for the work experience Save button that calls WorkExperienceDetailActivity.save.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.utils.UIUtils;

/**
 * 工作经历的“保存”
 */
class SaveClickListener implements View.OnClickListener {

    private final WorkExperienceDetailActivity activity;

    SaveClickListener(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps that UIUtils.isFastClick reports as too quick are dropped, so one burst of taps
        // does not start several saves.
        if (!UIUtils.isFastClick()) {
            activity.save();
        }
    }
}
