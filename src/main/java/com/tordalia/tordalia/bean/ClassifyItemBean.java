/*
 * Holder for one task under a home-page category; id, title and budget are all plain text, so the
 * budget is never treated as a number here.
 */
package com.tordalia.tordalia.bean;

/**
 * 首页分类栏目中的一个任务
 */
public class ClassifyItemBean {
    private String id;
    private String title;
    private String budget;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBudget() { return budget; }
    public void setBudget(String budget) { this.budget = budget; }
}
