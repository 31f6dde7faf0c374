/*
 * Reloads OtherUserActivity's comments when the error image is tapped.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 个人中心出错时点图片：重新读取评论
 */
class ViewClickListener implements View.OnClickListener {

    private final OtherUserActivity activity;

    ViewClickListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the activity's current page rather than starting again from the first page.
        activity.loadComments(null, activity.page, true, "no_exist_transparency");
    }
}
