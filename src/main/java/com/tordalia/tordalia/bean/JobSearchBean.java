/*
 * Job search result that doubles as a row of the local job_search table. xUtils annotations map
 * each field to a column; every field except companyId has a getter and setter, and toString gives
 * the fastjson form. All values, salary and time included, are kept as text exactly as given.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 搜索到的职位
 */
@Table(name = "job_search")
public class JobSearchBean {
    /**
     * Local row key, distinct from jobId, which is the server's job number.
     */
    @Column(column = "id")
    @Id
    private int mId;
    @Column(column = "job_id")
    private String jobId;
    @Column(column = "job_name")
    private String jobName;
    @Column(column = "company_id")
    private String companyId;
    @Column(column = "company_name")
    private String companyName;
    @Column(column = "location")
    private String location;
    @Column(column = "experience")
    private String experience;
    /**
     * Salary is display text, not a number, so comparing or sorting by it needs parsing first.
     */
    @Column(column = "salary")
    private String salary;
    @Column(column = "time")
    private String time;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * No getter exists, so outside code can store a company id but cannot read it back through
     * this class.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
