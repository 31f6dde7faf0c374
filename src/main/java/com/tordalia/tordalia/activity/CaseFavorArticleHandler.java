package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 favorArticle
 */
class CaseFavorArticleHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseFavorArticleHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.onFavorArticle();
    }
}
