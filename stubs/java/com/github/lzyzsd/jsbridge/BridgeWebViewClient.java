/* Stand-in for jsbridge's BridgeWebViewClient: when a page has loaded, the BridgeWebView gives it the bridge. */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view instanceof BridgeWebView) {
            ((BridgeWebView) view).onPageReady();
        }
    }
}
