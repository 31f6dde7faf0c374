/*
 * One bid on a task. Every field except status is a string, including the estimated time and
 * quoted price, so no numbers are parsed here. status is the only int, and this class does not
 * define its values. The accessors are plain, with no logic.
 */
package com.tordalia.tordalia.bean;

/**
 * 一份竞标：投标人的经验、周期、报价和联系方式
 */
public class BidListBean {
    private String desc;
    private String estimatedTime;
    private String quotedPrice;
    private String name;
    private String mobile;
    private String address;
    private String postTime;
    private int status;

    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getEstimatedTime() { return estimatedTime; }
    public void setEstimatedTime(String estimatedTime) { this.estimatedTime = estimatedTime; }
    public String getQuotedPrice() { return quotedPrice; }
    public void setQuotedPrice(String quotedPrice) { this.quotedPrice = quotedPrice; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPostTime() { return postTime; }
    public void setPostTime(String postTime) { this.postTime = postTime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
