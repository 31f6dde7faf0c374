/*
 * Bridge handler for the page's grade request. It prepares a comment-result callback and a finish
 * callback, then starts StarActivity with the case's id.
 */
package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 gradeArticle：打开评星页面给案例评分，评分后刷新评论
 */
class CaseGradeArticleHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseGradeArticleHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Both callbacks are set before StarActivity starts, so they are in place when it reports
        // back; the static commentCallback is replaced on each call.
        com.tordalia.tordalia.utils.RequestUtils.getRequestUtils().setCommentResult(new CaseCommentResultCallback(activity));
        StarActivity.commentCallback = new StarCommentListener() {
            @Override
            public void onCommentFinished() {
                activity.onRefreshComments();
            }
        };
        activity.startActivity(new android.content.Intent(activity, StarActivity.class).putExtra("news_detail_id", activity.articleId));
    }
}
