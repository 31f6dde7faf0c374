/*
 * Stand-in for loopj's AsyncHttpResponseHandler: the code hands it to the xUtils stand-in, so it
 * is a RequestCallBack<String> whose answers arrive as onSuccess(text) / onFailure(error, text).
 */
package com.loopj.android.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class AsyncHttpResponseHandler extends RequestCallBack<String> {

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        onSuccess(responseInfo.result);
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        onFailure((Throwable) error, msg);
    }
}
