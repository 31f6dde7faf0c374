/*
 * Hands PageLogCallback the NewsDetailActivity tag for the page's reply.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“小号字体”的应答
 */
class FontSmallCallback extends PageLogCallback {

    FontSmallCallback(NewsDetailActivity activity) {
        super("NewsDetailActivity");
    }
}
