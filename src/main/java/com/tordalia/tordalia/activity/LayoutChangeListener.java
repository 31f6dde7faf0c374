/*
 * Uses NewsDetailActivity.scrollThreshold as the threshold, maps shown to focusCommentInput and
 * hidden to onBodyClicked.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面高度的变化：缩小超过屏幕的三分之一（软键盘弹出）时让评论框获得焦点，恢复时收起评论框
 */
class LayoutChangeListener extends KeyboardLayoutWatcher {

    LayoutChangeListener(NewsDetailActivity activity) {
        super(() -> activity.scrollThreshold, activity::focusCommentInput, activity::onBodyClicked);
    }
}
