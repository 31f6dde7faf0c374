/*
 * Hands PageLogCallback the NewsDetailActivity tag for the page's reply.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“默认（中号）字体”的应答
 */
class FontDefaultCallback extends PageLogCallback {

    FontDefaultCallback(NewsDetailActivity activity) {
        super("NewsDetailActivity");
    }
}
