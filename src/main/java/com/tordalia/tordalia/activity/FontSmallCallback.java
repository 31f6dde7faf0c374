package com.tordalia.tordalia.activity;

/**
 * 页面对“小号字体”的应答
 */
class FontSmallCallback extends FontSizeLogCallback {

    FontSmallCallback(NewsDetailActivity activity) {
        super("NewsDetailActivity");
    }
}
