/*
 * Handles the reply to a bid submitted from JointBid. The loading layouts are hidden first; then
 * status 0 toasts success and closes the screen, while other statuses toast the server's reason.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 投标的返回：成功时提示并关闭页面，失败时提示原因；请求失败时显示出错（点击重新提交）
 */
class BidResponseCallback extends JSONResponseHandler {
    private final JointBid activity;

    BidResponseCallback(JointBid activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.hideAllLayouts();
        if (statusCode == 0) {
            ToastUtils.getToast(activity, "投标成功").show();
            activity.finish();
        } else {
            // A null body falls back to a generic bid-failed message.
            ToastUtils.getToast(activity, body == null ? "投标失败" : body.getInfo()).show();
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        super.onError(statusCode, error, errorMessage);
        activity.showContentWithErrors(0, false, "exist_transparency");
    }
}
