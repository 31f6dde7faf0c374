/*
 * Singleton that reads and removes the login token kept under the token key in the token
 * preferences file.
 */
package com.tordalia.tordalia.manager;

import android.content.Context;

/**
 * 登录令牌：登录后保存在偏好文件 "token" 的 "token" 项中，未登录时为空字符串（与 ThirdLoginPreference 相同）。
 */
public class TokenManager {

    /** 保存令牌的偏好文件及其中的键 */
    public static final String PREFS = "token";
    public static final String KEY = "token";

    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    /** 当前用户的令牌，未登录时为空字符串 */
    public String getToken(Context context) {
        // A missing key gives an empty string.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    /** 退出登录时清除令牌 */
    public void clearToken(Context context) {
        // commit writes synchronously, so a read straight afterwards finds no token.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).commit();
    }
}
