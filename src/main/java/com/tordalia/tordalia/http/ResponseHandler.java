/*
 * Passes the raw response text to onComplete with 200 on success, or 0 with the failure message on
 * any request failure.
 */
package com.tordalia.tordalia.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 请求的回调：收到 HTTP 状态码和返回的原文；请求失败时状态码为 0，文字为出错信息。
 */
public abstract class ResponseHandler extends RequestCallBack<String> {

    public abstract void onComplete(int statusCode, String body);

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The 200 is fixed here and is not read from the HTTP response.
        onComplete(200, responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        onComplete(0, msg);
    }
}
