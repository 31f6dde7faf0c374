/*
 * Callback for the star rating request: every outcome hides the activity's layouts and then shows
 * a toast in the given context.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.listener.CollectStateListener;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 评分的回调：隐藏加载层，提示评分成功或服务器给出的原因
 */
class StarPointCallback extends JSONResponseHandler {

    private final StarActivity activity;
    private final Context context;

    StarPointCallback(StarActivity activity, CollectStateListener listener, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.hideAllLayouts();
        // Status 0 toasts rating success; any other status shows the server's info, or a fixed
        // failure text when the body is null.
        ToastUtils.getToast(context, statusCode == 0 ? "评分成功" : body == null ? "评分失败" : body.getInfo()).show();
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.hideAllLayouts();
        // Transport errors always show the fixed failure text and leave out the error message.
        ToastUtils.getToast(context, "评分失败").show();
    }
}
