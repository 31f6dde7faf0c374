/*
 * Serializable holder of four strings and an int degree; only degree has a setter.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 教育经历
 */
public class ResumeEducationModel implements Serializable {

    private String id;
    private String school;
    private String major;
    private String endTime;
    /**
     * degree reads 0 when unassigned, the same as an explicit 0.
     */
    private int degree;

    public String getId() {
        return id;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }
}
