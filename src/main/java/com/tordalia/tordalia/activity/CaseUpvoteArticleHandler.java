package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 upvoteArticle：给案例点赞
 */
class CaseUpvoteArticleHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseUpvoteArticleHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleUpvoteArticle(function);
    }
}
