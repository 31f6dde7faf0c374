package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 页面高度缩小超过三分之一屏时认为软键盘已弹出，恢复时认为已收起
 */
class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    private final DcFeverSendActivity activity;

    KeyboardLayoutListener(DcFeverSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > activity.popupHeight) {
            activity.keyboardVisible = true;
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > activity.popupHeight) {
            activity.keyboardVisible = false;
        }
    }
}
