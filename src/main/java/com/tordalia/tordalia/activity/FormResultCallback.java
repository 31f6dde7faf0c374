/*
 * Abstract base for form submissions. Success toasts done and finishes the screen, failure toasts
 * the reason, and not-logged-in opens login.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.http.response.ResultCallback;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 表单提交的结果：成功时提示并关闭页面，失败时提示原因，未登录时打开登录
 */
abstract class FormResultCallback extends ResultCallback {
    private final BaseActivity activity;
    private final String done;

    FormResultCallback(BaseActivity activity, String done) {
        this.activity = activity;
        this.done = done;
    }

    @Override
    public void succeed(String data) {
        ToastUtils.getToast(activity, done).show();
        activity.finish();
    }

    @Override
    public void failure(String info) {
        activity.hideAllLayouts();
        // A null info falls back to a connection-failure message.
        ToastUtils.getToast(activity, info == null ? "网络连接失败" : info).show();
    }

    @Override
    public void notLogin(String info) {
        activity.hideAllLayouts();
        activity.gotoLogin();
    }

    @Override
    public void rest(String info) {
        // Any other status reuses failure, so it also hides the layouts and toasts the info.
        failure(info);
    }
}
