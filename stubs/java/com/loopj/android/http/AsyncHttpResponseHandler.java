/*
 * Stand-in for loopj's AsyncHttpResponseHandler: the code hands it to the xUtils stand-in, so it
 * is an com.b.a.e.a.d<String> whose answers arrive as onSuccess(text) / onFailure(error, text).
 */
package com.loopj.android.http;

public class AsyncHttpResponseHandler extends com.b.a.e.a.d<String> {

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    @Override
    public final void onSuccess(com.b.a.e.i<String> responseInfo) {
        onSuccess(responseInfo.a);
    }

    @Override
    public final void onFailure(com.b.a.d.c_2 error, String msg) {
        onFailure((Throwable) error, msg);
    }
}
