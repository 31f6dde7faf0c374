/*
 * Builds the article URL from articleId when the task runs and stores the fetched article on the
 * activity.
 */
package com.tordalia.tordalia.activity;

/**
 * 读取新闻正文：成功时记下文章（分享要用），结果是文章的 JSON 对象
 */
class GetArticleTask extends ArticleTask {

    GetArticleTask(NewsDetailActivity activity) {
        super(activity, () -> "http://mapi.newsportal.example/api/post/" + activity.articleId, a -> activity.article = a);
    }
}
