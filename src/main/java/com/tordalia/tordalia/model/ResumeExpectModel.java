/*
 * Serializable holder of three strings and an int salary, each with a getter and setter.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 求职意向
 */
public class ResumeExpectModel implements Serializable {

    private String job_c1;
    /**
     * salary is a primitive int that reads 0 when unset. No range or sign is checked, so a
     * negative value is stored as given.
     */
    private int salary;
    private String city;
    private String job_introduce;

    public String getJob_c1() {
        return job_c1;
    }

    public void setJob_c1(String job_c1) {
        this.job_c1 = job_c1;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJob_introduce() {
        return job_introduce;
    }

    public void setJob_introduce(String job_introduce) {
        this.job_introduce = job_introduce;
    }
}
