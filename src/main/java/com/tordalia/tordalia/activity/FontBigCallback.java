/*
 * Hands PageLogCallback the NewsDetailActivity tag for the page's reply.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“大号字体”的应答
 */
class FontBigCallback extends PageLogCallback {

    FontBigCallback(NewsDetailActivity activity) {
        super("NewsDetailActivity");
    }
}
