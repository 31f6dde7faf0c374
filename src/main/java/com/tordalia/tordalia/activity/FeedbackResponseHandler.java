/*
 * Presents the feedback submission result. Success hides the loading layouts, toasts and finishes
 * the screen; failure hides them and toasts the server's text.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.widget.Toast;

import com.tordalia.tordalia.core.json.JsonResponseTask;

/**
 * 反馈提交的结果：成功时提示并关闭页面，失败时显示服务器的提示（没有提示时显示“提交失败”）。
 */
class FeedbackResponseHandler implements JsonResponseTask.Presenter {

    private final FeedActivity activity;
    private final Context context;

    FeedbackResponseHandler(FeedActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onRune() {
        activity.hideAllLayouts();
        Toast.makeText(context, "反馈成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailure(String errorInfo) {
        activity.hideAllLayouts();
        // Both null and empty info fall back to the default message, so the toast is never blank.
        Toast.makeText(context, errorInfo == null || errorInfo.isEmpty() ? "提交失败，请重试" : errorInfo,
                Toast.LENGTH_SHORT).show();
    }
}
