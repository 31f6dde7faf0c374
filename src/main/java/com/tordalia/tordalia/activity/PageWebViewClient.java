/*
 * Attaches the jsbridge web view client to the activity's R.id.webView, so the bridge can route
 * calls between the page and native handlers.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * JsBridgeWebviewActivity 的网页客户端：页面加载完后接上 Js 通信，页面再通过 onPageLoaded 通知加载完成。
 */
class PageWebViewClient extends BridgeWebViewClient {

    PageWebViewClient(JsBridgeWebviewActivity activity) {
        // findViewById only finds the view once the activity's layout has been set, so this must
        // be built after setContentView.
        super((BridgeWebView) activity.findViewById(R.id.webView));
    }
}
