package com.tordalia.tordalia.activity;

import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.bean.JSONResponseBean;

/**
 * 投递简历的网络回调：返回交给 PositionDetailActivity.handleResponse（失败时交 null）
 */
class SendResumeCallback extends com.b.a.e.a.d<String> {
    private final PositionDetailActivity activity;

    SendResumeCallback(PositionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(i<String> info) {
        activity.hideAllLayouts();
        activity.handleResponse(com.a.a.a_2.a(info.a, JSONResponseBean.class));
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        activity.hideAllLayouts();
        activity.handleResponse(null);
    }
}
