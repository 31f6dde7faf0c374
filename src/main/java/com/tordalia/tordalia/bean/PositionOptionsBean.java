/*
 * A job category name with its sub-categories held as one String. It can be passed between Android
 * components as a Parcelable and written as JSON by toString. The two values go into a parcel as
 * category first, then subCategories, and the Parcel constructor reads them back in that order.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 *  职业种类；
 */
public class PositionOptionsBean implements Parcelable {
    /**
     * Both fields start as null because the no-argument constructor leaves them unset.
     */
    private String category;
    private String subCategories;

    public PositionOptionsBean() {
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategories(String subCategories) {
        this.subCategories = subCategories;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Written as "sub_categories"; the setter has no annotation, so fastjson reads both
     * "subCategories" and "sub_categories" into it.
     */
    @JSONField(name = "sub_categories")
    public String getSubCategories() {
        return subCategories;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field holds a file descriptor.
        return 0;
    }

    /**
     * Android calls createFromParcel, which delegates to the Parcel constructor, to rebuild an
     * instance after it has been parcelled.
     */
    public static final Parcelable.Creator<PositionOptionsBean> CREATOR = new Parcelable.Creator<PositionOptionsBean>() {

        @Override
        public PositionOptionsBean createFromParcel(Parcel source){
            return new PositionOptionsBean(source);
        }

        @Override
        public PositionOptionsBean[] newArray(int size) {
            return new PositionOptionsBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null value written here comes back as null from readString, so the null state survives
        // the round trip.
        dest.writeString(category);
        dest.writeString(subCategories);
    }

    /**
     * Must read in the same order writeToParcel writes, or category and subCategories swap.
     */
    public PositionOptionsBean(Parcel in) {
        category = in.readString();
        subCategories = in.readString();
    }
}
