package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 upvoteArticle：给文章点赞
 */
class UpvoteArticleHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    UpvoteArticleHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.upvoteArticle(function);
    }
}
