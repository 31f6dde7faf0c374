package com.tordalia.tordalia.activity;

import com.a.a.a_2;
import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.bean.JSONResponseBean;

/**
 * 反馈提交的网络回调：把服务器的返回交给 FeedActivity.handleResponse；请求失败或返回无法解析时交 null。
 */
class FeedbackCallback extends com.b.a.e.a.d<String> {

    private final FeedActivity activity;

    FeedbackCallback(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(i<String> responseInfo) {
        JSONResponseBean response;
        try {
            response = a_2.a(responseInfo.a, JSONResponseBean.class);
        } catch (RuntimeException e) {
            response = null;
        }
        activity.handleResponse(response, activity);
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        activity.handleResponse(null, activity);
    }
}
