/*
 * Has one required method; the default onArticleNotCollected ignores the id and simply reports
 * result 0.
 */
package com.tordalia.tordalia.callback;

/**
 * 详情页关闭时告诉打开它的列表：result 为 0 表示该条已不在收藏中
 */
public interface ArticleCallback {
    void onResult(int result);

    /** 新闻详情页：该文章（编号）已不在收藏中 */
    default void onArticleNotCollected(int id) {
        onResult(0);
    }
}
