/*
 * User profile: avatar and large image, nickname, gender, birthday, contact details, work,
 * company, address and self-introduction. Most fields have setters, so a profile object can be
 * changed in place after loading. bigimg and information have only getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserModel implements Serializable {

    private String headimg;
    private String bigimg;
    private String nickname;
    /**
     * Gender is an int code; no range is checked here, so setGender stores any value.
     */
    private int gender;
    /**
     * Birthday is a plain string with no format check.
     */
    private String birthday;
    private String mobile;
    private String email;
    private String work;
    private String company;
    private String addr;
    private String introduce;
    /**
     * An int with only a getter, so it can be read but never changed through this class.
     */
    private int information;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBigimg() {
        return bigimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getInformation() {
        return information;
    }
}
