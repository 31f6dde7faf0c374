/*
 * Stand-in for ShareSDK's Platform: no platform is reached; authorizing signs in an account made
 * from the platform name and answers onComplete on the main thread, as showUser does with the
 * account's profile.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
        mDb = new PlatformDb(name);
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Whether to sign in through the platform's own app; there is none here. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        String user = mName.toLowerCase() + "-user";
        mDb.mUserId = user;
        mDb.mUserName = user;
        mDb.mUserIcon = "http://avatar.example/" + user + ".png";
        mDb.mToken = mName.toLowerCase() + "-token";
        mDb.mExpiresTime = System.currentTimeMillis() + 90L * 24 * 3600 * 1000;
        answer(ACTION_AUTHORIZING);
    }

    /** The profile of the account (of the signed-in one when the id is null). */
    public void showUser(String account) {
        if (mDb.mUserId != null) {
            answer(ACTION_USER_INFOR);
        }
    }

    public void removeAccount() {
        mDb.mUserId = null;
        mDb.mUserName = null;
        mDb.mUserIcon = null;
        mDb.mToken = null;
        mDb.mExpiresTime = 0;
    }

    private void answer(final int action) {
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", mDb.mUserId);
        res.put("nickname", mDb.mUserName);
        res.put("icon", mDb.mUserIcon);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, action, res);
                }
            }
        });
    }
}
