/*
 * Routes the page's call to upvoteArticle, passing only the response function and ignoring the
 * data sent.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 upvoteArticle：给文章点赞
 */
class UpvoteArticleHandler extends PageCallHandler {

    UpvoteArticleHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.upvoteArticle(function));
    }
}
