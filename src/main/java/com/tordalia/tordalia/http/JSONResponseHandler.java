/*
 * Parses a raw string response into a JSONResponseBean and reports its status to onComplete; HTTP
 * failures go to onError with the exception's code. Subclasses must implement onComplete and may
 * override onError, which only logs by default.
 */
package com.tordalia.tordalia.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.bean.JSONResponseBean;

/**
 * 请求的回调：收到 status 和解析好的 JSONResponseBean；请求失败时收到 HTTP 状态码和错误。
 */
public abstract class JSONResponseHandler extends RequestCallBack<String> {

    public abstract void onComplete(int statusCode, JSONResponseBean body);

    /** 请求失败；默认只记下错误 */
    public void onError(int statusCode, Throwable error, String errorMessage) {
        Log.e("JSONResponseHandler", statusCode + " " + errorMessage, error);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONResponseBean bean = JSON.parseObject(responseInfo.result, JSONResponseBean.class);
        // When parsing yields no bean, status -1 is passed with a null body, so a status of 0
        // always comes with a non-null bean.
        onComplete(bean == null ? -1 : bean.getStatus(), bean);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        onError(error.getExceptionCode(), error, msg);
    }
}
