/*
 * A reply addressed to the user. The replier, text and time come from ReplyUserBean; this class
 * adds the reply id, the article id, the id of the user's own comment being answered, that
 * comment's text and the article title.
 */
package com.tordalia.tordalia.bean;

/**
 * 回复我的一条：回复人、回复内容和时间（见 ReplyUserBean），及回复的编号、文章编号、我的评论（pid）、我的评论内容、文章标题
 */
public class MessageReplyBean extends ReplyUserBean {
    private String id;
    private String aid;
    private String pid;
    private String myComment;
    private String articleTitle;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAid() { return aid; }
    public void setAid(String aid) { this.aid = aid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getMyComment() { return myComment; }
    public void setMyComment(String myComment) { this.myComment = myComment; }
    public String getArticleTitle() { return articleTitle; }
    public void setArticleTitle(String articleTitle) { this.articleTitle = articleTitle; }
}
