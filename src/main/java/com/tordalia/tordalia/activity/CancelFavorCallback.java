package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 取消收藏的回调：成功时删除本地的收藏记录；失败时提示原因
 */
class CancelFavorCallback extends JSONResponseHandler {

    private final NewsDetailActivity activity;

    CancelFavorCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.baseActivity.hideAllLayouts();
        if (statusCode == 0) {
            activity.delete();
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
