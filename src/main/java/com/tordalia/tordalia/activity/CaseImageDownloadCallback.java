/*
 * PageImageCallback bound to the case page's WebView, which receives each downloaded image.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面中的一张图片下载完成：把序号和本地文件交给页面显示
 */
class CaseImageDownloadCallback extends PageImageCallback {

    CaseImageDownloadCallback(CaseDetailActivity activity) {
        super(activity.webView);
    }
}
