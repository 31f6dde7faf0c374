package com.tordalia.tordalia.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.bean.JSONResponseBean;

/**
 * 请求的回调：收到 status 和解析好的 JSONResponseBean；请求失败时收到 HTTP 状态码和错误。
 */
public abstract class JSONResponseHandler extends com.b.a.e.a.d<String> {

    public abstract void onComplete(int statusCode, JSONResponseBean body);

    /** 请求失败；默认只记下错误 */
    public void onError(int statusCode, Throwable error, String errorMessage) {
        Log.e("JSONResponseHandler", statusCode + " " + errorMessage, error);
    }

    @Override
    public void onSuccess(i<String> responseInfo) {
        JSONResponseBean bean = JSON.parseObject(responseInfo.a, JSONResponseBean.class);
        onComplete(bean == null ? -1 : bean.getStatus(), bean);
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        onError(error.getExceptionCode(), error, msg);
    }
}
