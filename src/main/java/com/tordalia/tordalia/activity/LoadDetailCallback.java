package com.tordalia.tordalia.activity;

import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 职位详情的网络回调：返回交给 PositionDetailActivity.parseDetail，失败时显示出错
 */
class LoadDetailCallback extends com.b.a.e.a.d<String> {
    private final PositionDetailActivity activity;

    LoadDetailCallback(PositionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(i<String> info) {
        activity.parseDetail(info.a);
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        activity.showEmptyState(0, true);
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
