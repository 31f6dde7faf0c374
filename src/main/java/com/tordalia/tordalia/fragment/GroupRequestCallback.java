package com.tordalia.tordalia.fragment;

import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

/**
 * 人才广场一页的网络回调：返回交给 PersonGroup.handleGroupJson；失败时结束刷新并提示
 */
class GroupRequestCallback extends com.b.a.e.a.d<String> {
    private final PersonGroup fragment;
    private final PullToRefreshLayout refreshLayout;
    private final int page;
    private final boolean clean;

    GroupRequestCallback(PersonGroup fragment, PullToRefreshLayout refreshLayout, int page, boolean clean) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.page = page;
        this.clean = clean;
    }

    @Override
    public void onSuccess(i<String> info) {
        try {
            fragment.handleGroupJson(refreshLayout, page, clean, info.a);
        } catch (RuntimeException e) {
            onFailure(null, "服务器出错，请稍后再试!");
        }
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        fragment.finishLoading(refreshLayout, PullToRefreshLayout.FAIL);
        fragment.showErrorState(page, clean, error == null && msg != null ? msg : "网络不给力");
    }
}
