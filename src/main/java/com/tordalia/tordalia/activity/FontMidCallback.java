/*
 * Hands PageLogCallback the NewsDetailActivity tag for the page's reply.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“中号字体”的应答
 */
class FontMidCallback extends PageLogCallback {

    FontMidCallback(NewsDetailActivity activity) {
        super("NewsDetailActivity");
    }
}
