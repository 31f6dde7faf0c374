/*
 * Forwards the feedback response body to FeedActivity.handleResponse, with the activity also as
 * the second argument; a failed request passes null and drops the status and error.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 反馈提交的网络回调：把服务器的返回交给 FeedActivity.handleResponse；请求失败时交 null。
 */
class FeedbackCallback extends JSONResponseHandler {

    private final FeedActivity activity;

    FeedbackCallback(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.handleResponse(body, activity);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.handleResponse(null, activity);
    }
}
