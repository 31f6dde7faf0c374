/*
 * Full detail of one task: title, category, expiry, budget, post time and description, each a
 * string with a getter and setter.
 */
package com.tordalia.tordalia.bean;

/**
 * 任务详情
 */
public class TaskDetailsBean {
    private String title;
    private String category;
    /**
     * Expiry is text, so checking whether a task has ended means parsing it first.
     */
    private String expiryTime;
    private String budget;
    private String postTime;
    /**
     * Description text as received; nothing here handles HTML or length.
     */
    private String desc;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getExpiryTime() { return expiryTime; }
    public void setExpiryTime(String expiryTime) { this.expiryTime = expiryTime; }
    public String getBudget() { return budget; }
    public void setBudget(String budget) { this.budget = budget; }
    public String getPostTime() { return postTime; }
    public void setPostTime(String postTime) { this.postTime = postTime; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
