package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 发布微客的返回，交给 PublishSimpleWeike.onPublishResult（请求失败时为 null）
 */
class PublishSimpleWeikeCallback extends JSONResponseHandler {
    private final PublishSimpleWeike activity;

    PublishSimpleWeikeCallback(PublishSimpleWeike activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.onPublishResult(body);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        super.onError(statusCode, error, errorMessage);
        activity.onPublishResult(null);
    }
}
