package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 发布供需任务的返回，交给 DcFeverSendActivity.handleResponse（请求失败时为 null）
 */
class DcFeverSendCallback extends JSONResponseHandler {
    private final DcFeverSendActivity activity;

    DcFeverSendCallback(DcFeverSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.handleResponse(body);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        super.onError(statusCode, error, errorMessage);
        activity.handleResponse(null);
    }
}
