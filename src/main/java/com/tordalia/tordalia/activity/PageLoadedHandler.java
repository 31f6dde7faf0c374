/*
 * Bridge handler whose every call runs JsBridgeWebviewActivity.onPageLoaded, ignoring the data
 * sent and never answering the page.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 onPageLoaded：页面加载完成，隐藏加载布局。
 */
class PageLoadedHandler extends PageCallHandler {

    PageLoadedHandler(JsBridgeWebviewActivity activity) {
        super((data, function) -> activity.onPageLoaded());
    }
}
