/*
 * Receives the page's answer to a call from native code and only writes it to the info log.
 */
package com.tordalia.tordalia.activity;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面对调用的应答：只记进日志（tag 为页面的日志标签）
 */
class PageLogCallback implements CallBackFunction {

    private final String tag;

    PageLogCallback(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCallBack(String data) {
        // The simple class name prefixes each entry, so subclasses that share one tag can still be
        // told apart in the log.
        Log.i(tag, getClass().getSimpleName() + ": " + data);
    }
}
