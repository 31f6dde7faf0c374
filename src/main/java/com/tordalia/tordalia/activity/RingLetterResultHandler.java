/*
 * Handles the chat server login result, which arrives as a Message. A what of 0 marks the login as
 * successful and closes the login page. Any other value clears the stored token and asks the user
 * to try again.
 */
package com.tordalia.tordalia.activity;

import android.os.Handler;
import android.os.Message;

import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 聊天服务器登录的结果（what 0 成功，其余失败）：成功时登录完成并关闭页面；失败时清除令牌并提示。
 */
class RingLetterResultHandler extends Handler {

    private final LoginActivity activity;

    RingLetterResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Layouts are hidden before the branch, so the loading overlay closes on both outcomes.
        activity.hideAllLayouts();
        if (msg.what == 0) {
            activity.loginState = "sucess";
            ToastUtils.getToast(activity, "登录成功").show();
            activity.finish();
        } else {
            // Clearing the token on failure leaves no login token behind from the attempt.
            TokenManager.getInstance().clearToken(activity);
            ToastUtils.getToast(activity, "登录失败，请重试").show();
        }
    }
}
