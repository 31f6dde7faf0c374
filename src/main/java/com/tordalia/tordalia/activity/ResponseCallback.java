/*
 * Presenter for sending a resume. onRune toasts the success text, and onFailure toasts the
 * server's error info, falling back to a network text when that info is null.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 投递简历的结果：成功提示“投递成功”，失败提示服务器的说明
 */
class ResponseCallback implements JsonResponseTask.Presenter {
    private final PositionDetailActivity activity;

    ResponseCallback(PositionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRune() {
        ToastUtils.getToast(activity, "投递成功").show();
    }

    @Override
    public void onFailure(String errorInfo) {
        // Only null falls back to the fixed text; an empty errorInfo is passed to the toast as it
        // is.
        ToastUtils.getToast(activity, errorInfo == null ? "网络不给力" : errorInfo).show();
    }
}
