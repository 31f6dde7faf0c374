package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.utils.CircularProgressMask;

/**
 * 热门话题的回调：解析一页话题并刷新列表；失败时显示空页面（可重试）。
 */
class TopicResponseCallback extends com.b.a.e.a.d<String> {

    private final TopicHotFragment fragment;
    private final CircularProgressMask mask;

    TopicResponseCallback(TopicHotFragment fragment, CircularProgressMask mask) {
        this.fragment = fragment;
        this.mask = mask;
    }

    @Override
    public void onSuccess(com.b.a.e.i<String> responseInfo) {
        mask.closeDialog();
        fragment.parseResponse(responseInfo.a);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.finishLoading();
    }

    @Override
    public void onFailure(com.b.a.d.c_2 error, String msg) {
        mask.closeDialog();
        fragment.showEmpty();
        fragment.finishLoading();
    }
}
