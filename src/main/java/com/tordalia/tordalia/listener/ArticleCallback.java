/*
 * Notified with an article id when that article is removed from favourites on the detail page.
 */
package com.tordalia.tordalia.listener;

/**
 * 收藏页的案例列表：详情页中取消了收藏（编号）时从列表中移除
 */
public interface ArticleCallback {
    void onArticleUnfavored(int id);
}
