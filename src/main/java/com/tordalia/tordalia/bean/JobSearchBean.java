package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.b.a.c.a.b_2;
import com.b.a.c.a.e;
import com.b.a.c.a.h;

/**
 * 搜索到的职位
 */
@h(a = "job_search")
public class JobSearchBean {
    @b_2(a = "id")
    @e
    private int mId;
    @b_2(a = "job_id")
    private String jobId;
    @b_2(a = "job_name")
    private String jobName;
    @b_2(a = "company_id")
    private String companyId;
    @b_2(a = "company_name")
    private String companyName;
    @b_2(a = "location")
    private String location;
    @b_2(a = "experience")
    private String experience;
    @b_2(a = "salary")
    private String salary;
    @b_2(a = "time")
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
