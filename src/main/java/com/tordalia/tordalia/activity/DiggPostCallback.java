package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 文章点赞的回调：提示服务器的结果；失败时提示原因
 */
class DiggPostCallback extends JSONResponseHandler {

    private final NewsDetailActivity activity;

    DiggPostCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.baseActivity.hideAllLayouts();
        if (statusCode == 0) {
            ToastUtils.getToast(activity, body.getInfo()).show();
        } else {
            ToastUtils.getToast(activity, body == null ? "操作失败" : body.getInfo()).show();
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.baseActivity.hideAllLayouts();
        ToastUtils.getToast(activity, "网络连接失败").show();
    }
}
