/*
 * With no success action, even a successful upvote reaches the toast showing the server's info
 * text.
 */
package com.tordalia.tordalia.activity;

/**
 * 文章点赞的回调：提示服务器的结果；失败时提示原因
 */
class CaseDiggPostCallback extends ArticleActionCallback {

    CaseDiggPostCallback(CaseDetailActivity activity) {
        super(activity, activity.loadingHelper, null);
    }
}
