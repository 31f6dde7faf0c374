/*
 * xUtils callback for one talent-square page. The raw response string goes to
 * PersonGroup.handleGroupJson with the page and clean flag. Failures end loading with FAIL and
 * show an error state.
 */
package com.tordalia.tordalia.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

/**
 * 人才广场一页的网络回调：返回交给 PersonGroup.handleGroupJson；失败时结束刷新并提示
 */
class GroupRequestCallback extends RequestCallBack<String> {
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
    public void onSuccess(ResponseInfo<String> info) {
        // A RuntimeException while handling the body is reported through onFailure as a server
        // error.
        try {
            fragment.handleGroupJson(refreshLayout, page, clean, info.result);
        } catch (RuntimeException e) {
            onFailure(null, "服务器出错，请稍后再试!");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.finishLoading(refreshLayout, PullToRefreshLayout.FAIL);
        // msg is shown only when error is null, as on the server-error path above. An
        // HttpException that carries a message still shows the generic text.
        fragment.showErrorState(page, clean, error == null && msg != null ? msg : "网络不给力");
    }
}
