package com.tordalia.tordalia.activity;

/**
 * 页面对“中号字体”的应答
 */
class FontMidCallback extends FontSizeLogCallback {

    FontMidCallback(NewsDetailActivity activity) {
        super("NewsDetailActivity");
    }
}
