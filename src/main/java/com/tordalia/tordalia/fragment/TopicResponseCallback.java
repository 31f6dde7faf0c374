/*
 * Ends one hot-topic request. Both outcomes close the progress mask first and call finishLoading
 * last. On success the fragment parses the raw text, and the list adapter is refreshed. On failure
 * the empty page, which offers a retry, is shown.
 */
package com.tordalia.tordalia.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.utils.CircularProgressMask;

/**
 * 热门话题的回调：解析一页话题并刷新列表；失败时显示空页面（可重试）。
 */
class TopicResponseCallback extends RequestCallBack<String> {

    private final TopicHotFragment fragment;
    private final CircularProgressMask mask;

    TopicResponseCallback(TopicHotFragment fragment, CircularProgressMask mask) {
        this.fragment = fragment;
        this.mask = mask;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        mask.closeDialog();
        fragment.parseResponse(responseInfo.result);
        // The adapter may not have been created yet, so it is refreshed only when it exists.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.finishLoading();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        mask.closeDialog();
        fragment.showEmpty();
        fragment.finishLoading();
    }
}
