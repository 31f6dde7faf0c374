package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 取简历（/api/getResume）的网络回调：把服务器的返回交给 ResumeOldActivity.handleResponse；请求失败时交 null
 */
class OldResumeFetchCallback extends JSONResponseHandler {

    private final ResumeOldActivity activity;

    OldResumeFetchCallback(ResumeOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.handleResponse(body);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.handleResponse(null);
    }
}
