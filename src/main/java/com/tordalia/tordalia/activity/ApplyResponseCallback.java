package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 申请微客的返回，交给 ApplySimpleWeike.onRegisterResponse（请求失败时为 null）
 */
class ApplyResponseCallback extends JSONResponseHandler {
    private final ApplySimpleWeike activity;

    ApplyResponseCallback(ApplySimpleWeike activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.onRegisterResponse(body);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        super.onError(statusCode, error, errorMessage);
        activity.onRegisterResponse(null);
    }
}
