/*
 * Stand-in for xUtils 2's RequestCallBack under its plain name: the same callback as the
 * obfuscated com.b.a.e.a.d, so it can be handed to the xUtils stand-in.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> extends com.b.a.e.a.d<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    @Override
    public final void onSuccess(com.b.a.e.i<T> responseInfo) {
        onSuccess(new ResponseInfo<>(responseInfo.a));
    }

    @Override
    public final void onFailure(com.b.a.d.c_2 error, String msg) {
        onFailure(new HttpException(error), msg);
    }
}
