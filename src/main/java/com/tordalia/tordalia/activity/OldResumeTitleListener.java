/*
 * Each click starts a new fetchResumeFromServer call; the clicked view itself is not inspected.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 简历页加载失败时的重试：重新向服务器取简历
 */
class OldResumeTitleListener implements View.OnClickListener {

    private final ResumeOldActivity activity;

    OldResumeTitleListener(ResumeOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchResumeFromServer();
    }
}
