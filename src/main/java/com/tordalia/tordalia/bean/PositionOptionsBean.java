package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.a.a.b_2;
import com.a.a.a_2;

/**
 *  职业种类；
 */
public class PositionOptionsBean implements Parcelable {
    private String category;
    private String subCategories;

    public PositionOptionsBean() {
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Getter and setter carry the same annotation value; change them together.
     */
    @b_2(b = "sub_categories")
    public void setSubCategories(String subCategories) {
        this.subCategories = subCategories;
    }

    public String getCategory() {
        return category;
    }

    @b_2(b = "sub_categories")
    public String getSubCategories() {
        return subCategories;
    }

    @Override
    public String toString() {
        return a_2.a(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        dest.writeString(category);
        dest.writeString(subCategories);
    }

    /**
     * Reads category then subCategories, the order writeToParcel writes them. Both are strings, so
     * swapping either side swaps the two values silently. Either may come back null.
     */
    public PositionOptionsBean(Parcel in) {
        category = in.readString();
        subCategories = in.readString();
    }
}
