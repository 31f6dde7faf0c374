/*
 * Callback that shows or hides the red dot for unread conversations.
 */
package com.tordalia.tordalia.fragment;

/**
 * 有没有未读的会话（显示或隐藏红点）
 */
public interface RedDotListener {
    void showRedDot(boolean show);
}
