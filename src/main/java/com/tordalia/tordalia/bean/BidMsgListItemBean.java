/*
 * One bid notification: its own id, a taskId, the task title, the bidder's name and the post time.
 * All five have plain accessors.
 */
package com.tordalia.tordalia.bean;

/**
 * 竞标消息：某人对我发布的任务投了标
 */
public class BidMsgListItemBean {
    private int id;
    private int taskId;
    private String title;
    private String name;
    private String postTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTaskId() { return taskId; }
    public void setTaskId(int taskId) { this.taskId = taskId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPostTime() { return postTime; }
    public void setPostTime(String postTime) { this.postTime = postTime; }
}
