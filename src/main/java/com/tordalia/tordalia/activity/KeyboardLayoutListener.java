/*
 * Reads popupHeight as the threshold on each layout change and toggles keyboardVisible on
 * DcFeverSendActivity.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面高度缩小超过三分之一屏时认为软键盘已弹出，恢复时认为已收起
 */
class KeyboardLayoutListener extends KeyboardLayoutWatcher {

    KeyboardLayoutListener(DcFeverSendActivity activity) {
        super(() -> activity.popupHeight, () -> activity.keyboardVisible = true, () -> activity.keyboardVisible = false);
    }
}
