package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.core.json.JsonResponseTask;

/**
 * 我的简历页的网络结果
 */
class Response {

    /**
     * 收到文字：作为请求的回调时是服务器返回的全文（请求失败时为 null），交给 JsonResponseTask 时是成功返回的 data
     */
    abstract static class OK extends com.b.a.e.a.d<String> implements JsonResponseTask.SuccessCallbackRunnable {

        public abstract void ok(String response);

        @Override
        public void onSuccess(com.b.a.e.i<String> responseInfo) {
            ok(responseInfo.a);
        }

        @Override
        public void onFailure(com.b.a.d.c_2 error, String msg) {
            ok(null);
        }

        @Override
        public void onExecute(String data) {
            ok(data);
        }
    }
}
