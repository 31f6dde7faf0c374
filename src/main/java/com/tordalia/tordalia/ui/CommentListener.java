/*
 * Callbacks for events a comment web page reports: scroll offsets, message codes and load
 * progress.
 */
package com.tordalia.tordalia.ui;

/**
 * 评论页面的网页事件：滚动、消息和加载进度
 */
public interface CommentListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onMessage(int what);

    void onProgress(int progress);
}
