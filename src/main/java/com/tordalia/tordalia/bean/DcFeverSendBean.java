/*
 * Collects the values for a post (token, title, desc, expiry time, budget and category id) and
 * renders them as one JSON string through toString. Every field is a String that starts as null.
 * By default fastjson leaves null properties out, so fields that were never set are absent from
 * the JSON.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

/**
 * 发布热门资讯的请求参数实体类
 *
 */
public class DcFeverSendBean {
    /**
     * Has a public getter like the post fields, so it is serialised along with them.
     */
    private String token;
    private String title;
    private String desc;
    private String expiryTime;
    private String budget;
    private String categoryId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getBudget() {
        return budget;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String toString() {
        // Built from the getters, so a new field shows up in the JSON only once it has a public
        // getter.
        return JSON.toJSONString(this);
    }
}
