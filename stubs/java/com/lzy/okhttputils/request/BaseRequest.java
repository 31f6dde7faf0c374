/* Stand-in for lzy okhttputils: request builder that runs the call through okhttp3. */
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Nothing is cached, so the key is not kept. */
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    /** The app asks for NO_CACHE only. */
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    /** Builds the request for the routed URL. */
    protected abstract Request buildRequest(HttpUrl url);

    /**
     * Sends the request asynchronously. parseNetworkResponse runs on the worker thread; onSuccess
     * or onError (I/O failure, HTTP 404 or 5xx, parse exception) runs on the main thread.
     * Cancelled calls report nothing.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        Call call;
        try {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(buildRequest(OkHttpUtils.route(url)));
        } catch (final IllegalArgumentException e) {
            main.post(() -> callback.onError(null, null, e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (!call.isCanceled()) main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        response.close();
                        throw new IOException("HTTP " + code);
                    }
                    final T data = callback.parseNetworkResponse(response);
                    if (!call.isCanceled()) main.post(() -> callback.onSuccess(data, call, response));
                } catch (final Exception e) {
                    if (!call.isCanceled()) main.post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
