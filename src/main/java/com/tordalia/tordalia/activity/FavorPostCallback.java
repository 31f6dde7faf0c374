package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 收藏文章的回调：成功时记下收藏；失败时提示原因
 */
class FavorPostCallback extends JSONResponseHandler {

    private final NewsDetailActivity activity;

    FavorPostCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.baseActivity.hideAllLayouts();
        if (statusCode == 0) {
            activity.saveCollect();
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
