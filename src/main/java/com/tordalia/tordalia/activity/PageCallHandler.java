/*
 * Wraps another BridgeHandler and hands each page call to it, so subclasses can supply their
 * behaviour as a lambda in the constructor.
 */
package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的一个调用：交给 call 处理
 */
class PageCallHandler implements BridgeHandler {

    private final BridgeHandler call;

    PageCallHandler(BridgeHandler call) {
        this.call = call;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // The reply function is passed along untouched, so the delegate decides whether the page
        // gets an answer.
        call.handler(data, function);
    }
}
