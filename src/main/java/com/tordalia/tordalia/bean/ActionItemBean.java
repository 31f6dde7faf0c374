/*
 * A fastjson bean for one activity entry, with plain accessors. toString turns the object into a
 * JSON string.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

/**
 * 活动列表的一项：标题、详情页地址和起止日期
 */
public class ActionItemBean {
    private String title;
    private String url;
    private String startTime;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // fastjson reads through the getters and, by default, leaves out fields that are null.
        return JSON.toJSONString(this);
    }
}
