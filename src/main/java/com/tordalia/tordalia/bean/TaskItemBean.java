/*
 * Summary of one posted task: a long id, an int status code, and the title and budget as text.
 */
package com.tordalia.tordalia.bean;

/**
 * 我发布的一个任务：status 1 为竞标中，0 为已结束
 */
public class TaskItemBean {
    /**
     * A long rather than an int, so ids beyond int range still fit, unlike the text ids other
     * beans use.
     */
    private long id;
    private int status;
    private String title;
    private String budget;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBudget() { return budget; }
    public void setBudget(String budget) { this.budget = budget; }
}
