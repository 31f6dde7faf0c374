/*
 * A main-looper Handler that finishes logout on message 100: it clears saved user data, shows a
 * toast and closes SetActivity.
 */
package com.tordalia.tordalia.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tordalia.tordalia.manager.UserInfoManager;

/**
 * 退出登录完成（消息 100）：清除保存的用户信息和令牌，关闭个人设置
 */
class LogoutHandler extends Handler {
    private final SetActivity activity;

    LogoutHandler(SetActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 100) {
            UserInfoManager.getInstance().clearUserInfo(activity);
            Toast.makeText(activity, "已退出登录", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
