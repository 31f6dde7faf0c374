/*
 * Network callback for one page of replies. It clears the activity's loading flag, then hands the
 * page number, init flag, response body and refresh layout to ReplyActivity.handleReplies.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

/**
 * 评论详情的回调：交给 ReplyActivity.handleReplies；请求失败时显示出错（点图片重试）
 */
class ReplyRequestCallback extends JSONResponseHandler {

    private final ReplyActivity activity;
    private final int page;
    private final boolean init;
    private final PullToRefreshLayout layout;

    ReplyRequestCallback(ReplyActivity activity, int page, boolean init, PullToRefreshLayout layout) {
        this.activity = activity;
        this.page = page;
        this.init = init;
        this.layout = layout;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // The flag is reset before the hand-off, on success and on failure alike, so another load
        // can start.
        activity.loading = false;
        activity.handleReplies(page, init, body, layout);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.loading = false;
        // The library's error message is dropped and a fixed network-failure text is shown
        // instead.
        activity.showErrorState(0, true, "网络连接失败");
    }
}
