/*
 * Bridge handler that ignores data and passes only the reply function to handleUpvoteArticle.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 upvoteArticle：给案例点赞
 */
class CaseUpvoteArticleHandler extends PageCallHandler {

    CaseUpvoteArticleHandler(CaseDetailActivity activity) {
        super((data, function) -> activity.handleUpvoteArticle(function));
    }
}
