/*
 * Logs the page's reply to the large-font call under a fixed tag.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“大号字体”的应答
 */
class CaseBigFontSizeCallback extends PageLogCallback {

    CaseBigFontSizeCallback(CaseDetailActivity activity) {
        super("CaseDetailActivi");
    }
}
