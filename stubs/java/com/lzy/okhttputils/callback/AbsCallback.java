/* Stand-in for lzy okhttputils: request callback; results arrive on the main thread. */
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Called on the calling thread before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Called on a worker thread with the server's answer. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no answer arrived. */
    public void onError(Call call, Response response, Exception e) {
    }
}
