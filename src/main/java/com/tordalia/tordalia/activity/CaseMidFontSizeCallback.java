/*
 * Logs the page's reply to the medium-font call under a fixed tag.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“中号字体”的应答
 */
class CaseMidFontSizeCallback extends PageLogCallback {

    CaseMidFontSizeCallback(CaseDetailActivity activity) {
        super("CaseDetailActivi");
    }
}
