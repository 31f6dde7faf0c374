/*
 * Collects an application for one weike task: name, company, company address, title, email, phone
 * and website, plus the task's missionid and a token. The class offers setters only and no
 * getters.
 */
package com.tordalia.tordalia.bean;

/**
 * 申请微客的表单：各字段作为同名参数提交
 */
public class ApplySimpleWeikeBean {
    private String name;
    private String company;
    private String companyAddr;
    private String title;
    private String email;
    private String tel;
    private String website;
    private String missionid;
    private String token;

    public void setName(String name) { this.name = name; }
    public void setCompany(String company) { this.company = company; }
    public void setCompanyAddr(String companyAddr) { this.companyAddr = companyAddr; }
    public void setTitle(String title) { this.title = title; }
    public void setEmail(String email) { this.email = email; }
    public void setTel(String tel) { this.tel = tel; }
    public void setWebsite(String website) { this.website = website; }
    public void setMissionid(String missionid) { this.missionid = missionid; }
    public void setToken(String token) { this.token = token; }
}
