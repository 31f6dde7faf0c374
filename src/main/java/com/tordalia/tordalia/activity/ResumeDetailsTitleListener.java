/*
 * Click listener that requests the resume from the server again through
 * ResumeDetailsActivity.fetchResumeFromServer; the clicked view does not matter.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 简历详情页加载失败时的重试：重新向服务器取简历
 */
class ResumeDetailsTitleListener implements View.OnClickListener {

    private final ResumeDetailsActivity activity;

    ResumeDetailsTitleListener(ResumeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchResumeFromServer();
    }
}
