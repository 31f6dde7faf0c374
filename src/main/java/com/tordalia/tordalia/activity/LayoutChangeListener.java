package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 页面高度的变化：缩小超过屏幕的三分之一（软键盘弹出）时让评论框获得焦点，恢复时收起评论框
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {

    private final NewsDetailActivity activity;

    LayoutChangeListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > activity.scrollThreshold) {
            activity.focusCommentInput();
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > activity.scrollThreshold) {
            activity.onBodyClicked();
        }
    }
}
