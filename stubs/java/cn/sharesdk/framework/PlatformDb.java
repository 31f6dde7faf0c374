/* Stand-in for ShareSDK's PlatformDb: the account a platform signed in. */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String mPlatform;
    String mUserId;
    String mUserName;
    String mUserIcon;
    String mToken;
    long mExpiresTime;

    PlatformDb(String platform) {
        mPlatform = platform;
    }

    public String getPlatformNname() {
        return mPlatform;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }

    public String getToken() {
        return mToken;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }
}
