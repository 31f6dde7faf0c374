/*
 * Serializable holder of one job's summary: nine strings read through getters and one int,
 * is_sendResume, which also has a setter.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 职位
 */
public class JobModel implements Serializable {

    private String jobId;
    private String jobName;
    private String category;
    private String salary;
    private String location;
    private String experience;
    private String qualification;
    private String logo;
    private String hr;
    /**
     * is_sendResume is the only mutable field, so a caller can update it in place, for example
     * from 0 to 1, without rebuilding the object. It reads 0 when unassigned.
     */
    private int is_sendResume;

    public String getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public String getCategory() {
        return category;
    }

    public String getSalary() {
        return salary;
    }

    public String getLocation() {
        return location;
    }

    public String getExperience() {
        return experience;
    }

    public String getQualification() {
        return qualification;
    }

    public String getLogo() {
        return logo;
    }

    public String getHr() {
        return hr;
    }

    public int getIs_sendResume() {
        return is_sendResume;
    }

    public void setIs_sendResume(int is_sendResume) {
        this.is_sendResume = is_sendResume;
    }
}
