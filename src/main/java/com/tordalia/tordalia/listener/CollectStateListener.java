/*
 * refresh calls onRefreshComments, refreshComments and onStateChanged in that order. Each defaults
 * to doing nothing, so an implementer overrides only the one it needs.
 */
package com.tordalia.tordalia.listener;

/**
 * 评论或收藏之后刷新详情页：refresh() 交给页面实现的 onRefreshComments、refreshComments 或 onStateChanged
 */
public interface CollectStateListener {
    default void refresh() {
        onRefreshComments();
        refreshComments();
        onStateChanged();
    }

    default void onRefreshComments() {
    }

    default void refreshComments() {
    }

    default void onStateChanged() {
    }
}
