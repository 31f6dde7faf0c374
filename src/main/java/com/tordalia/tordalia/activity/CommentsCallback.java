package com.tordalia.tordalia.activity;

import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

/**
 * 他人评论列表的请求：回答交给 OtherUserActivity.handleCommentsResponse；请求失败时显示出错（可点击重试）。
 */
class CommentsCallback extends com.b.a.e.a.d<String> {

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
    public void onSuccess(i<String> responseInfo) {
        activity.loading = false;
        activity.handleCommentsResponse(refreshLayout, responseInfo.a, page, needProgress);
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        activity.loading = false;
        if (refreshLayout != null) {
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        activity.showErrorState(page, needProgress, "网络连接失败，点击重试");
    }
}
