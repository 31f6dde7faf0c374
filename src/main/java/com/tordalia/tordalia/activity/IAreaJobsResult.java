/*
 * Routes the result of one job-search request back to SearchJobActivity, along with its page
 * number and refresh layout. A successful body goes to parseJobList unchanged. A failure clears
 * isLoading, closes the refresh indicators, shows the empty state for that page and shows a toast.
 */
package com.tordalia.tordalia.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 职位搜索一页的网络回调：返回交给 SearchJobActivity.parseJobList；失败时结束刷新并提示
 */
class IAreaJobsResult extends RequestCallBack<String> {
    private final SearchJobActivity activity;
    private final PullToRefreshLayout layout;
    private final int page;
    private final boolean needLoading;

    IAreaJobsResult(SearchJobActivity activity, PullToRefreshLayout layout, int page, boolean needLoading) {
        this.activity = activity;
        this.layout = layout;
        this.page = page;
        this.needLoading = needLoading;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        activity.parseJobList(layout, info.result, page, needLoading);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.isLoading = false;
        // The layout may be null, and then no indicator is touched. Both finish calls are made
        // because the callback does not know whether a refresh or a load-more started the request.
        if (layout != null) {
            layout.refreshFinish(PullToRefreshLayout.FAIL);
            layout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        activity.showEmptyState(page, needLoading);
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
