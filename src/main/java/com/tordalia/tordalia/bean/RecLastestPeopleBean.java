package com.tordalia.tordalia.bean;

/**
 * 推荐的求职者：头像、昵称、想找的职位、期望薪资、所在地和一句话介绍
 */
public class RecLastestPeopleBean {
    private String uid;
    private String username;
    private String headimg;
    private String jobName;
    private String salary;
    private String addr;
    private String slogan;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getJobName() { return jobName; }
    public void setJobName(String jobName) { this.jobName = jobName; }
    public String getSalary() { return salary; }
    public void setSalary(String salary) { this.salary = salary; }
    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public String getSlogan() { return slogan; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
}
