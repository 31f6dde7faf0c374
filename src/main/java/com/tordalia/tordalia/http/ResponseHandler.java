package com.tordalia.tordalia.http;

import com.b.a.d.c_2;
import com.b.a.e.i;

/**
 * 请求的回调：收到 HTTP 状态码和返回的原文；请求失败时状态码为 0，文字为出错信息。
 */
public abstract class ResponseHandler extends com.b.a.e.a.d<String> {

    public abstract void onComplete(int statusCode, String body);

    @Override
    public void onSuccess(i<String> responseInfo) {
        onComplete(200, responseInfo.a);
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        onComplete(0, msg);
    }
}
