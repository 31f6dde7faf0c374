/*
 * Shared response handler for article actions, which its subclasses use for favouriting,
 * unfavouriting and upvoting. Both outcomes first hide the loading overlay of the given
 * BaseActivity, then either run the success action or toast a message on activity.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;

import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 文章收藏、取消收藏、点赞的回调：隐藏加载层；成功时做 onSuccess（没有时提示服务器的结果），失败时提示原因
 */
class ArticleActionCallback extends JSONResponseHandler {

    private final Activity activity;
    private final BaseActivity loading;
    /**
     * May be null; a successful status then falls through to the toast, so the server's info text
     * is shown instead.
     */
    private final Runnable onSuccess;

    ArticleActionCallback(Activity activity, BaseActivity loading, Runnable onSuccess) {
        this.activity = activity;
        this.loading = loading;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        loading.hideAllLayouts();
        // Only status 0 with a non-null onSuccess runs the action; every other case reaches the
        // toast.
        if (statusCode == 0 && onSuccess != null) {
            onSuccess.run();
        } else {
            // A null body gets the generic failure text in place of body.getInfo().
            ToastUtils.getToast(activity, body == null ? "操作失败" : body.getInfo()).show();
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        loading.hideAllLayouts();
        ToastUtils.getToast(activity, "网络连接失败").show();
    }
}
