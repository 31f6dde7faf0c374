/*
 * Serializable holder of one person's basic details, with a getter and setter for every field, so
 * callers can fill it one field at a time.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 简历基本信息
 */
public class ResumeBasicInfoModel implements Serializable {

    private String name;
    /**
     * gender and education are ints, and this class attaches no label to any value. Both read 0
     * when never set, the same as an explicit 0.
     */
    private int gender;
    private int education;
    /**
     * working_life is a string, not a number, so no range is checked.
     */
    private String working_life;
    private String location_city;
    /**
     * mobile and email are stored as given, with no format check on set.
     */
    private String mobile;
    private String email;
    private String introduce;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getWorking_life() {
        return working_life;
    }

    public void setWorking_life(String working_life) {
        this.working_life = working_life;
    }

    public String getLocation_city() {
        return location_city;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
