package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 求职广场发布的网络回调：把服务器的返回交给 SquarePublishActivity.handleResult；请求失败时交 null
 */
class SquarePublishCallback extends JSONResponseHandler {

    private final SquarePublishActivity activity;

    SquarePublishCallback(SquarePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.hideAllLayouts();
        activity.handleResult(body);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.hideAllLayouts();
        activity.handleResult(null);
    }
}
