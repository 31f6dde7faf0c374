package com.tordalia.tordalia.listener;

/**
 * 评论或收藏之后刷新详情页
 */
public interface CollectStateListener {
    void refresh();
}
