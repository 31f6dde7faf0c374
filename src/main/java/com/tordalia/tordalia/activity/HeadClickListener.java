package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 求职者详情出错时点重试：重新读取简历
 */
class HeadClickListener implements View.OnClickListener {
    private final GroupDetail activity;

    HeadClickListener(GroupDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchResume(activity.group.getUserid());
    }
}
