/*
 * Stand-in for jsbridge's BridgeWebView: a WebView whose page gets window.WebViewJavascriptBridge
 * (callHandler, registerHandler) once loaded; page calls reach the registered Java handlers and
 * Java calls reach the page's handlers, each side answering through a callback.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /**
     * The page's bridge script is this inline string here; jsbridge loads its
     * WebViewJavascriptBridge.js from the app's assets instead.
     */
    private static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},hs={},n=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id='';if(cb){id='js'+(++n);cbs[id]=cb;}"
            + "_jsbridge.send(name,data==null?null:String(data),id);},send:function(data,cb){this.callHandler(null,data,cb);},"
            + "registerHandler:function(name,fn){hs[name]=fn;},_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);},"
            + "_handle:function(name,data,id){var fn=hs[name];if(fn)fn(data,function(r){_jsbridge.response(id,r==null?null:String(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private final List<String> mPending = new ArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private boolean mReady;
    private int mNextId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Page calls arrive through this JavaScript interface here, while jsbridge sends them as
        // iframe URLs that its BridgeWebViewClient intercepts in shouldOverrideUrlLoading.
        addJavascriptInterface(new Bridge(), "_jsbridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The page has loaded: gives it the bridge, then runs the calls made before. */
    void onPageReady() {
        evaluateJavascript(SHIM, null);
        mReady = true;
        for (String script : mPending) {
            evaluateJavascript(script, null);
        }
        mPending.clear();
    }

    public void registerHandler(String name, BridgeHandler handler) {
        mHandlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Calls the page's handler with the data; its answer reaches the callback. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        // Only named page handlers can be called from Java here; jsbridge's send(data, callback),
        // which goes to the page's default handler, has no counterpart.
        String id = "";
        if (callback != null) {
            id = "java" + (++mNextId);
            mCallbacks.put(id, callback);
        }
        run("WebViewJavascriptBridge._handle(" + JSONObject.quote(name) + "," + quote(data) + "," + JSONObject.quote(id) + ")");
    }

    private void run(String script) {
        if (mReady) {
            evaluateJavascript(script, null);
        } else {
            mPending.add(script);
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /** The page's side of the bridge; calls arrive on a background thread and are handled on the main one. */
    private class Bridge {
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = name == null ? null : mHandlers.get(name);
                    if (handler == null) {
                        handler = mDefaultHandler;
                    }
                    if (handler != null) {
                        handler.handler(data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String answer) {
                                if (callbackId != null && !callbackId.isEmpty()) {
                                    BridgeWebView.this.run("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + "," + quote(answer) + ")");
                                }
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = mCallbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
