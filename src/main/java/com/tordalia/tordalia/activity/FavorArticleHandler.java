/*
 * Page bridge handler that ignores the data and the response function and calls
 * handleFavorArticle.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 favorArticle：收藏或取消收藏文章
 */
class FavorArticleHandler extends PageCallHandler {

    FavorArticleHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.handleFavorArticle());
    }
}
