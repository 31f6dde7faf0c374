package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 favorArticle：收藏或取消收藏文章
 */
class FavorArticleHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    FavorArticleHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleFavorArticle();
    }
}
