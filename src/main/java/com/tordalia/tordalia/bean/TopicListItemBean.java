/*
 * One topic row: id, title and content as text plus an int reply count, each with a getter and
 * setter.
 */
package com.tordalia.tordalia.bean;

/**
 * 话题列表的一项：编号、标题、内容和回复数
 */
public class TopicListItemBean {
    private String id;
    private String title;
    private String content;
    /**
     * An int, so when nothing sets it the count is 0, not null.
     */
    private int replies;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getReplies() { return replies; }
    public void setReplies(int replies) { this.replies = replies; }
}
