/*
 * Tells the web page that one of its images is now stored locally by calling the page's
 * onImageDownloaded handler with a small JSON object.
 */
package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tordalia.tordalia.callback.ImageDownloadCallback;

/**
 * 页面中的一张图片下载完成：把序号和本地文件交给页面显示
 */
class PageImageCallback implements ImageDownloadCallback {

    private final BridgeWebView webView;

    PageImageCallback(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onImageDownloaded(Integer index, String filePath) {
        webView.callHandler("onImageDownloaded", "{\"index\":" + index + ",\"path\":\"file://" + filePath + "\"}", null);
    }
}
