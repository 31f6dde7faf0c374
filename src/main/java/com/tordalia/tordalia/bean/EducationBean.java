/*
 * One education entry (start, end, school, major, degree) that is stored in the education table
 * through xUtils, passed between Android components as a Parcelable, and printed as JSON. The
 * Parcel constructor has to read the values in the same order writeToParcel writes them: id,
 * startTime, endTime, school, major, degree, then degreeIndex.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 *   教育经历实体类；
 *
 */

@Table(name = "education")
public class EducationBean implements Parcelable{
    /**
     * String primary key; like the other String fields it starts as "" rather than null, so
     * getters never return null for a value that was never set.
     */
    @Column(column="id")
    @Id
    private String id = "";
    @Column(column="start")
    private String startTime="";
    @Column(column="end")
    private String endTime="";
    @Column(column="school")
    private String school="";
    @Column(column="major")
    private String major="";
    @Column(column="degree")
    private String degree="";
    private int degreeIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EducationBean() {
    }

    /**
     * Reads six strings and then one int, in the order writeToParcel wrote them; reordering either
     * side shifts every later value into the wrong field.
     */
    public EducationBean(Parcel in) {
        id = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        school = in.readString();
        major = in.readString();
        degree = in.readString();
        degreeIndex = in.readInt();
    }

    public int getDegreeIndex() {
        return degreeIndex;
    }

    public void setDegreeIndex(int degreeIndex) {
        this.degreeIndex = degreeIndex;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getDegree() {
        return degree;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Android uses this static CREATOR to rebuild an instance from a parcel through the Parcel
     * constructor, and newArray to build typed arrays.
     */
    public static final Parcelable.Creator<EducationBean> CREATOR = new Parcelable.Creator<EducationBean>() {

        @Override
        public EducationBean createFromParcel(Parcel source){
            return new EducationBean(source);
        }

        @Override
        public EducationBean[] newArray(int size) {
            return new EducationBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(school);
        dest.writeString(major);
        dest.writeString(degree);
        dest.writeInt(degreeIndex);
    }



}
