/*
 * A province and its cities, stored as one row of the province table through xUtils, also
 * Parcelable and printed as JSON by toString. The int mId is the table key and goes first into the
 * parcel, so the three values travel as int, String, String. province and cities start as "", so a
 * new bean never returns null from their getters.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 活动中，地区的省，市
 */

@Table(name = "province")
public class ProvinceBean implements Parcelable{
    /**
     * Int primary key mapped to the id column; it stays 0 until setmId assigns it or a row is
     * loaded.
     */
    @Column(column = "id")
    @Id
    private int mId;
    @Column(column = "province")
    private String province = "";
    /**
     * All of a province's cities sit in this one text column; nothing in this class splits them
     * into separate cities.
     */
    @Column(column = "cities")
    private String cities = "";

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getProvince() {
        return province;
    }

    public String getCities() {
        return cities;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Android rebuilds instances from a parcel through this CREATOR, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ProvinceBean> CREATOR = new Parcelable.Creator<ProvinceBean>() {

        @Override
        public ProvinceBean createFromParcel(Parcel source){
           return new ProvinceBean(source);
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };

    public ProvinceBean() {
    }

    /**
     * Mirrors writeToParcel: readInt first for mId, then the two strings in the same order.
     */
    public ProvinceBean(Parcel in) {
        mId = in.readInt();
        province = in.readString();
        cities = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(province);
        dest.writeString(cities);
    }

}
