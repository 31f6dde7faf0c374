package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * 新闻详情网页的 WebChromeClient：页面选择文件时打开系统的文件选择，结果由 onActivityResult 交回页面
 */
class WebChromeClientImpl extends WebChromeClient {

    private final NewsDetailActivity activity;

    WebChromeClientImpl(NewsDetailActivity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        activity.filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), activity.fileChooserRequestCode);
    }
}
