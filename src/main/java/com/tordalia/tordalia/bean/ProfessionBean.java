/*
 * Pairs a period name held in type with its job options, which are kept as a single String. The
 * class is Parcelable for passing between Android components, and toString prints it as JSON. Both
 * values go into a parcel as type first, then options.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 招聘正在进行和历史数据；
 *
 */

public class ProfessionBean implements Parcelable{
    private String type; //周期名称
    private String options;  //职业种类；
    public String getOptions() {
        return options;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    /**
     * Leaves both fields null until their setters are called.
     */
    public ProfessionBean() {
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public static final Parcelable.Creator<ProfessionBean> CREATOR = new Parcelable.Creator<ProfessionBean>() {

        @Override
        public ProfessionBean createFromParcel(Parcel source){
            return new ProfessionBean(source);
        }

        @Override
        public ProfessionBean[] newArray(int size) {
            return new ProfessionBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, type then options, has to match the Parcel constructor below.
        dest.writeString(type);
        dest.writeString(options);
    }

    /**
     * Reads back type and then options, mirroring writeToParcel; if one side is reordered the two
     * values swap.
     */
    public ProfessionBean(Parcel in) {
        type = in.readString();
        options = in.readString();
    }
}
