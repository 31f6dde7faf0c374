/*
 * On failure it hides overlays and shows a toast. On success it parses data and stores the token
 * under TokenManager's preferences. It also stores uid, name and avatar through
 * SharePreferenceUtils and sets MyApplication.sessionToken, then starts the chat-server login with
 * the huanxin credentials.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordalia.tordalia.application.MyApplication;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.RingLetterUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 第三方登录提交后的服务器回答：成功时保存令牌和用户（TokenManager 读取的位置），再登录聊天服务器，
 * 结果交给页面的 RingLetterState；失败时提示服务器的文字。
 */
class LoginResponseCallback extends JSONResponseHandler {

    private final BaseActivity activity;

    LoginResponseCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // A null body counts as failure even with status 0, so data is only parsed when a body is
        // present.
        if (body == null || statusCode != 0) {
            activity.hideAllLayouts();
            // Falls back to the generic text when the server gives no info or an empty one.
            ToastUtils.getToast(activity, body == null || body.getInfo() == null || body.getInfo().isEmpty()
                    ? "登录失败，请重试" : body.getInfo()).show();
            return;
        }
        JSONObject data = JSON.parseObject(body.getData());
        String token = data.getString("token");
        JSONObject user = JSON.parseObject(data.getString("user"));
        activity.getSharedPreferences(TokenManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString(TokenManager.KEY, token).commit();
        SharePreferenceUtils.setUid(activity, user.getString("uid"));
        SharePreferenceUtils.setUserName(activity, user.getString("name"));
        SharePreferenceUtils.setUserPhoto(activity, user.getString("avatar"));
        SharePreferenceUtils.getIntances().setPicPath(activity, user.getString("avatar"));
        MyApplication.sessionToken = token;
        // The activity must implement RingLetterUtils.RingLetterState because it is cast here;
        // overlays are not hidden on this path.
        RingLetterUtils.getUserRingLetterContent((RingLetterUtils.RingLetterState) activity, activity, token,
                data.getString("huanxinName"), data.getString("huanxinPass"));
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.hideAllLayouts();
        ToastUtils.getToast(activity, "网络连接失败，请重试").show();
    }
}
