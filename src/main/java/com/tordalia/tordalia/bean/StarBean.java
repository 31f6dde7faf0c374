/*
 * Rating submission: a user id, the star count as an int and a token; point is not range-checked
 * here.
 */
package com.tordalia.tordalia.bean;

/**
 * 评分：用户、星数和令牌
 */
public class StarBean {
    private String uid;
    private int point;
    private String token;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
