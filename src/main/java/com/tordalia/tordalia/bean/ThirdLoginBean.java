/*
 * Profile from a third-party login, sent to the server and passed between Android components as a
 * Parcelable. Each of the six string fields has a getter and setter. writeToParcel writes them in
 * a fixed order, and the package-private Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方登录提交给服务器的资料：平台、平台账号 id、昵称、头像、授权令牌及其过期时间
 */
public class ThirdLoginBean implements Parcelable {
    private String platform;
    private String usid;
    private String username;
    private String headimg;
    private String authToken;
    private String expirationDate;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Needed by code that fills the bean through setters, because declaring the Parcel constructor
     * removes the implicit no-argument one.
     */
    public ThirdLoginBean() {
    }

    /**
     * Each readString takes the next string written, so these six lines must follow the array
     * order in writeToParcel exactly.
     */
    ThirdLoginBean(Parcel in) {
        platform = in.readString();
        usid = in.readString();
        username = in.readString();
        headimg = in.readString();
        authToken = in.readString();
        expirationDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The array literal fixes the write order: platform, usid, username, headimg, authToken,
        // expirationDate; the Parcel constructor reads in the same order.
        for (String value : new String[]{platform, usid, username, headimg, authToken, expirationDate}) {
            out.writeString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdLoginBean> CREATOR = new Creator<ThirdLoginBean>() {
        @Override
        public ThirdLoginBean createFromParcel(Parcel in) {
            return new ThirdLoginBean(in);
        }

        @Override
        public ThirdLoginBean[] newArray(int size) {
            return new ThirdLoginBean[size];
        }
    };
}
