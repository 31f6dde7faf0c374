/*
 * Plain string pair with getters and setters; neither field is checked or defaulted here, so an
 * absent uid stays null.
 */
package com.tordalia.tordalia.bean;

/**
 * 获取验证码的结果：token 标识这次验证码，uid 是该手机号的用户（未注册时为空）
 */
public class VertifyBean {
    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
