/*
 * The URL supplier reads articleId when the task executes, and the loaded bean is stored in
 * activity.article.
 */
package com.tordalia.tordalia.activity;

/**
 * 读取案例正文：成功时记下文章（分享要用），结果是文章的 JSON 对象
 */
class CaseGetArticleTask extends ArticleTask {

    CaseGetArticleTask(CaseDetailActivity activity) {
        super(activity, () -> "http://mapi.portal.example/api/case/" + activity.articleId, a -> activity.article = a);
    }
}
