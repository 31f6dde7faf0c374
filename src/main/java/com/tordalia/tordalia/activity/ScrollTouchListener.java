/*
 * Touch listener on the job seeker detail scroll view. It compares the current scroll offset with
 * the offset seen at the previous touch event to decide whether to show or hide the chat button.
 */
package com.tordalia.tordalia.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 求职者详情滚动时：向下滚超过 15 像素藏起聊天按钮，向上滚超过 15 像素再显示；事件仍交给 ScrollView
 */
class ScrollTouchListener implements View.OnTouchListener {
    private final GroupDetail activity;
    /**
     * Scroll offset at the previous touch event; it starts at 0.
     */
    private int oldY;

    ScrollTouchListener(GroupDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int scrollY = activity.scrollView.getScrollY();
        // With oldY 100 and scrollY 120 the difference is 20, which is above 15, so the button
        // hides; changes of 15 or less do nothing.
        if (scrollY - oldY < -15) {
            activity.showView(activity.chatButton);
        } else if (scrollY - oldY > 15) {
            activity.hideView(activity.chatButton);
        }
        oldY = scrollY;
        // Returning false leaves the event for the scroll view to handle.
        return false;
    }
}
