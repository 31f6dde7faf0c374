/*
 * Result callback for a comment's detail. On success it parses the data into a ReplyBean, stores
 * it on the activity, binds the header and shows the reply items. Failure, not-logged-in and any
 * other result each show the error state with the server's info text.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.ReplyBean;
import com.tordalia.tordalia.http.response.ResultCallback;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

/**
 * 评论详情：显示文章和我的评论，下面是收到的回复；失败时显示服务器给出的原因
 */
class ReplyResultHandler extends ResultCallback {

    private final ReplyActivity activity;
    private final PullToRefreshLayout layout;

    ReplyResultHandler(ReplyActivity activity, PullToRefreshLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void succeed(String data) {
        // The bean is stored on the activity before binding, so later code reads the same bean
        // that is shown.
        activity.reply = JSON.parseObject(data, ReplyBean.class);
        activity.bindHeader(activity.reply);
        activity.showReplies(activity.reply.getReplyItems());
        // Loading and error layouts are hidden only after the content is bound.
        activity.hideAllLayouts();
    }

    @Override
    public void failure(String info) {
        activity.showErrorState(0, true, info);
    }

    @Override
    public void notLogin(String info) {
        activity.showErrorState(0, true, info);
    }

    @Override
    public void rest(String info) {
        activity.showErrorState(0, true, info);
    }
}
