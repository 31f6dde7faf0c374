/*
 * User record with two identifiers, uid and id, plus gender, avatar and password, all strings with
 * getters and setters; toString serializes the getter-backed fields through fastjson.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

/**
 * 用户：uid 是用户编号（文字），id 是注册返回的编号
 */
public class UserBean {
    /**
     * uid and id are separate values; nothing here keeps them in step, so code must read the one
     * its source actually filled.
     */
    private String uid;
    private String id;
    private String gender;
    private String avatar;
    private String password;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
