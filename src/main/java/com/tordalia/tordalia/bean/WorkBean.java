/*
 * Work experience entry with three roles: a row of the local work_experience table through xUtils
 * column annotations, a Parcelable passed between Android components, and JSON text through
 * toString. Every field starts as an empty string, so a bean built with the public constructor
 * holds no null until a setter or a parcel puts one in. getSalaryIndex returns the same stored
 * value as getSalary.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 工作经历实体类；salary 是薪资的序号（NetDataChange 的薪资代码），也就是上传的 salaryIndex
 */
@Table(name = "work_experience")
public class WorkBean implements Parcelable {
    /**
     * String primary key that stays empty until set; rows are told apart only by this value.
     */
    @Column(column = "id")
    @Id
    private String id = "";
    @Column(column = "company")
    private String company = "";
    @Column(column = "job")
    private String job = "";
    @Column(column = "start")
    private String startTime = "";
    @Column(column = "end")
    private String endTime = "";
    @Column(column = "salary")
    private String salary = "";

    public WorkBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, company, job, start, end, salary.
     * readString can return null, which replaces the empty-string default.
     */
    WorkBean(Parcel in) {
        id = in.readString();
        company = in.readString();
        job = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        salary = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Alias of getSalary, since the stored value already is the index; fastjson therefore emits
     * both salary and salaryIndex keys with the same value.
     */
    public String getSalaryIndex() {
        return salary;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public static final Parcelable.Creator<WorkBean> CREATOR = new Parcelable.Creator<WorkBean>() {
        @Override
        public WorkBean createFromParcel(Parcel source) {
            return new WorkBean(source);
        }

        @Override
        public WorkBean[] newArray(int size) {
            return new WorkBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(company);
        dest.writeString(job);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(salary);
    }
}
