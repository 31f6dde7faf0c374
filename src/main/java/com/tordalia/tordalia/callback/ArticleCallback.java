package com.tordalia.tordalia.callback;

/**
 * 收藏页的新闻和职位列表：详情页中取消了收藏（编号）时从列表中移除
 */
public interface ArticleCallback {
    void onArticleNotCollected(int id);

    default void onResult(int id) {
    }
}
