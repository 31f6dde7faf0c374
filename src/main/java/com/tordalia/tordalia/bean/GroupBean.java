/*
 * A job seeker from the talent square with public id, name and avatar fields. It can be passed
 * between Android components as a Parcelable, and toString prints it as JSON.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 人才广场的一位求职者：用户编号、名字和头像
 */
public class GroupBean implements Parcelable {
    public long userid;
    public String username;
    public String headimg;

    public GroupBean() {
    }

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userid);
        dest.writeString(username);
        dest.writeString(headimg);
    }

    /**
     * Rebuilds the bean through the empty constructor and assigns the public fields directly, in
     * the order they were written.
     */
    public static final Parcelable.Creator<GroupBean> CREATOR = new Parcelable.Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            GroupBean bean = new GroupBean();
            bean.userid = in.readLong();
            bean.username = in.readString();
            bean.headimg = in.readString();
            return bean;
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
}
