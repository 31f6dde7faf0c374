/*
 * Logs the page's reply to the small-font call under a fixed tag.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“小号字体”的应答
 */
class CaseSmallFontSizeCallback extends PageLogCallback {

    CaseSmallFontSizeCallback(CaseDetailActivity activity) {
        super("CaseDetailActivi");
    }
}
