/*
 * Singleton for user account calls. register turns the server status into ResponseHandler's codes,
 * and resetPassword hands the request to a NetWorkUtils handler. readUserInfo copies fields from a
 * JSON string into SharePreferenceUtils. clearUserInfo removes both the stored profile and the
 * token.
 */
package com.tordalia.tordalia.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.RegisterBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.http.ResponseHandler;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;

/**
 * 用户信息：注册、找回密码、保存网页端传来的用户信息、退出时清除。
 * 注册和找回密码走 :3001 的用户接口，成功时 status 为 1。
 */
public class UserInfoManager {

    /** 在 Intent 中传递用户时的键 */
    public static final String userKey = "user_bean";

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /** 注册；成功时 handler 收到 200，被拒绝或失败时收到 0 和提示文字 */
    public void register(Context context, RegisterBean bean, final ResponseHandler handler) {
        NetWorkUtils.getInstance().postObject("http://203.0.113.10:3001/user/register", bean, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean response) {
                // Status 1 maps to 200 and every other status, including -1 for a reply that did
                // not parse, maps to 0. The text is the server's info, or a fixed
                // registration-failure message when no bean was parsed. For example, status 1 with
                // info OK gives 200 and OK.
                handler.onComplete(statusCode == 1 ? 200 : 0, response == null ? "注册失败" : response.getInfo());
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                // A network failure never shows server text; the handler receives 0 and a fixed
                // message.
                handler.onComplete(0, "网络连接失败");
            }
        }, context);
    }

    /** 找回密码；成功时 listener 收到 data（RegisterBean 的 JSON），失败时收到提示文字 */
    public void resetPassword(Context context, RegisterBean bean, NetWorkUtils.Listener listener) {
        NetWorkUtils.getInstance().postObject("http://203.0.113.10:3001/user/findpass", bean, NetWorkUtils.handler(listener, 1, "找回密码失败"), context);
    }

    /** 保存网页端传来的用户信息（JSON：uid、nickname、headimg），然后隐藏加载层 */
    public void readUserInfo(Context context, String userInfo, BaseActivity loadingHelper) {
        // A null string skips all saving but still hides the loading layer.
        JSONObject json = userInfo == null ? null : JSON.parseObject(userInfo);
        if (json != null) {
            // Each field is saved only when it is present, so a JSON string with some fields
            // missing leaves the other stored values unchanged.
            if (json.getString("uid") != null) {
                SharePreferenceUtils.setUid(context, json.getString("uid"));
            }
            if (json.getString("nickname") != null) {
                SharePreferenceUtils.setUserName(context, json.getString("nickname"));
            }
            if (json.getString("headimg") != null) {
                SharePreferenceUtils.setUserPhoto(context, json.getString("headimg"));
            }
        }
        // loadingHelper may be null; then this method only saves the fields.
        if (loadingHelper != null) {
            loadingHelper.hideAllLayouts();
        }
    }

    /** 退出登录：清除保存的用户信息和令牌 */
    public void clearUserInfo(Context context) {
        SharePreferenceUtils.drobOut(context);
        TokenManager.getInstance().clearToken(context);
    }
}
