package com.tordalia.tordalia.activity;

import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 职位搜索一页的网络回调：返回交给 SearchJobActivity.parseJobList；失败时结束刷新并提示
 */
class IAreaJobsResult extends com.b.a.e.a.d<String> {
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
    public void onSuccess(i<String> info) {
        activity.parseJobList(layout, info.a, page, needLoading);
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        activity.isLoading = false;
        if (layout != null) {
            layout.refreshFinish(PullToRefreshLayout.FAIL);
            layout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
        activity.showEmptyState(page, needLoading);
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
