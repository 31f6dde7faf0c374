/*
 * The first lambda stores the page's file callback on the activity, and the second reads the
 * request code each time it is called.
 */
package com.tordalia.tordalia.activity;

/**
 * 新闻详情网页的 WebChromeClient：页面选择文件时打开系统的文件选择，结果由 onActivityResult 交回页面
 */
class WebChromeClientImpl extends FileChooserClient {

    WebChromeClientImpl(NewsDetailActivity activity) {
        super(activity, c -> activity.filePathCallback = c, () -> activity.fileChooserRequestCode);
    }
}
