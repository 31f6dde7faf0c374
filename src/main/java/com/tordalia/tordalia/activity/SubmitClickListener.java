/*
 * Click listener that calls JointBid.submit again, so a tap after a failed bid submission retries
 * it.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 投标出错时点击重新提交
 */
class SubmitClickListener implements View.OnClickListener {
    private final JointBid activity;

    SubmitClickListener(JointBid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
