/*
 * xUtils request callback for one page of another user's comments. Both outcomes clear the
 * activity's loading flag first. Success passes the raw result string, the page and the progress
 * flag to handleCommentsResponse; failure ends any refresh gestures and shows the retry error
 * state.
 */
package com.tordalia.tordalia.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

/**
 * 他人评论列表的请求：回答交给 OtherUserActivity.handleCommentsResponse；请求失败时显示出错（可点击重试）。
 */
class CommentsCallback extends RequestCallBack<String> {

    private final OtherUserActivity activity;
    private final PullToRefreshLayout refreshLayout;
    private final int page;
    private final boolean needProgress;

    CommentsCallback(OtherUserActivity activity, PullToRefreshLayout refreshLayout, int page, boolean needProgress) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.page = page;
        this.needProgress = needProgress;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.loading = false;
        activity.handleCommentsResponse(refreshLayout, responseInfo.result, page, needProgress);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loading = false;
        // refreshLayout may be null; when present, both the refresh and the load-more states end
        // as failed, whichever gesture started the request.
        if (refreshLayout != null) {
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        activity.showErrorState(page, needProgress, "网络连接失败，点击重试");
    }
}
