/*
 * One weike list item: id, title, thumbnail, deadline, status and applicant count. toString
 * returns the fastjson form of every getter, so the whole item can travel as a single string.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

/**
 * 微客列表的一项：status 为 1 时可申请；clicked 是已申请人数；toString 是它的 JSON（在 Intent 中传递）
 */
public class SimpleWeikeListItemBean {
    private String id;
    private String title;
    private String thumb;
    private String deadline;
    /**
     * The only numeric field; the others are text.
     */
    private int status;
    /**
     * A count kept as text, so any arithmetic on it needs parsing first.
     */
    private String clicked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getDeadline() { return deadline; }
    public void setDeadline(String deadline) { this.deadline = deadline; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getClicked() { return clicked; }
    public void setClicked(String clicked) { this.clicked = clicked; }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
