/*
 * Holder for one comment shown in the user's own centre: the commented article's title, the
 * comment text and its post time, each kept as a string with a plain getter and setter.
 */
package com.tordalia.tordalia.bean;

/**
 * 个人中心的一条评论：评论的文章标题、内容和时间
 */
public class CommentItemBean {
    private String id;
    private String title;
    private String content;
    /**
     * Post time stays as text exactly as received; nothing here parses or formats it.
     */
    private String postTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }
}
