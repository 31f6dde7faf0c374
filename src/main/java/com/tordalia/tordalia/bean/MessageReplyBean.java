package com.tordalia.tordalia.bean;

/**
 * 回复我的一条：回复的编号、文章编号、我的评论（pid）、回复人、回复内容、我的评论内容、文章标题和时间
 */
public class MessageReplyBean {
    private String id;
    private String aid;
    private String pid;
    private String username;
    private String headimg;
    private String content;
    private String myComment;
    private String articleTitle;
    private String postTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAid() { return aid; }
    public void setAid(String aid) { this.aid = aid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getMyComment() { return myComment; }
    public void setMyComment(String myComment) { this.myComment = myComment; }
    public String getArticleTitle() { return articleTitle; }
    public void setArticleTitle(String articleTitle) { this.articleTitle = articleTitle; }
    public String getPostTime() { return postTime; }
    public void setPostTime(String postTime) { this.postTime = postTime; }
}
