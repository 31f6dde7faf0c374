/*
 * Holds OK, an adapter that lets one object act both as an xUtils request callback and as a
 * JsonResponseTask success callback, sending every case into a single ok method.
 */
package com.tordalia.tordalia.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.core.json.JsonResponseTask;

/**
 * 我的简历页的网络结果
 */
class Response {

    /**
     * 收到文字：作为请求的回调时是服务器返回的全文（请求失败时为 null），交给 JsonResponseTask 时是成功返回的 data
     */
    abstract static class OK extends RequestCallBack<String> implements JsonResponseTask.SuccessCallbackRunnable {

        /**
         * Receives the full response text, null after a failed request, or the data of a
         * successful JsonResponseTask, so implementations have to cope with null.
         */
        public abstract void ok(String response);

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            ok(responseInfo.result);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // The HTTP error and message are dropped; null is the only sign of failure.
            ok(null);
        }

        @Override
        public void onExecute(String data) {
            ok(data);
        }
    }
}
