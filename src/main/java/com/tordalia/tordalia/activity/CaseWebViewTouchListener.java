package com.tordalia.tordalia.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸正文时收起评论框；触摸仍交给网页处理
 */
class CaseWebViewTouchListener implements View.OnTouchListener {

    private final CaseDetailActivity activity;

    CaseWebViewTouchListener(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideCommentPanelIfShown();
        }
        return false;
    }
}
