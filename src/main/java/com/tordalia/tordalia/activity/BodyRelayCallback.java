/*
 * Response handler that forwards the parsed body to relay, giving callers one entry point for both
 * outcomes.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

import java.util.function.Consumer;

/**
 * 把返回交给 relay（请求失败时为 null）
 */
class BodyRelayCallback extends JSONResponseHandler {

    private final Consumer<JSONResponseBean> relay;

    BodyRelayCallback(Consumer<JSONResponseBean> relay) {
        this.relay = relay;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        relay.accept(body);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        // The base error handling runs first; relay then receives null, which consumers must treat
        // as failure.
        super.onError(statusCode, error, errorMessage);
        relay.accept(null);
    }
}
