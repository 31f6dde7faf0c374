/*
 * Another user's identity (id, nickname, avatar), fixed at construction since there are no
 * setters, and passed between Android components as a Parcelable.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 另一个用户（个人中心页面的对象）：编号、昵称、头像
 */
public class OtherUserBean implements Parcelable {
    private String uid;
    private String nickname;
    private String headimg;

    public OtherUserBean(String uid, String nickname, String headimg) {
        this.uid = uid;
        this.nickname = nickname;
        this.headimg = headimg;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the same order as the constructor arguments.
        out.writeString(uid);
        out.writeString(nickname);
        out.writeString(headimg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OtherUserBean> CREATOR = new Creator<OtherUserBean>() {
        @Override
        public OtherUserBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill uid, nickname and
            // headimg in the order writeToParcel wrote them.
            return new OtherUserBean(in.readString(), in.readString(), in.readString());
        }

        @Override
        public OtherUserBean[] newArray(int size) {
            return new OtherUserBean[size];
        }
    };
}
