/*
 * Stand-in for umeng social sign-in: no platform is reached; a sign-in or profile request answers
 * onComplete on the main thread with an account made from the platform name.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /** No platform screen is ever opened, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        String name = platform.name().toLowerCase();
        String user = name + "-user";
        final Map<String, String> data = new HashMap<>();
        data.put("openid", user);
        data.put("unionid", user);
        data.put("id", user);
        data.put("screen_name", user);
        data.put("profile_image_url", "http://avatar.example/" + user + ".png");
        data.put("access_token", name + "-token");
        data.put("expires_in", "7776000");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, action, data));
    }
}
