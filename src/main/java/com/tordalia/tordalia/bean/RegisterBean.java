/*
 * Carries sign-up or password-reset input to the server and the resulting user and token back.
 * username and captcha have setters only, while password, token and the user have both accessors;
 * toString prints the bean as JSON.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

/**
 * 注册、找回密码时提交的数据；返回时 uid 是注册的用户，token 是令牌
 */
public class RegisterBean {
    private String username;
    private String captcha;
    private String password;
    private String token;
    /**
     * Despite its name, this holds a whole UserBean, not an id string.
     */
    private UserBean uid;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUid() {
        return uid;
    }

    public void setUid(UserBean uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
