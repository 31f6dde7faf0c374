/*
 * One entry of a reply list: the article (aid, title, thumb), the poster (headimg, username, post
 * time), the user's own comment, the nested replyItems list of ReplyUserBean, and an int type. The
 * fields are package-private, so other classes in the bean package can read or change them without
 * the accessors. toString prints the whole structure, nested replies included, as JSON.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 *跟帖列表
 */

public class ReplyBean {
    int aid;
    String articleTitle;
    String thumb;
    String headimg;
    String username;
    String postTime;
    String myComment;
    /**
     * Null until setReplyItems is called; getReplyItems returns this same list, so changes made
     * through it show up in this bean.
     */
    List<ReplyUserBean> replyItems;
    /**
     * A plain int with no constants defined here; a value that was never set reads as 0.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setReplyItems(List<ReplyUserBean> replyItems) {
        this.replyItems = replyItems;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getThumb() {
        return thumb;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUsername() {
        return username;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getMyComment() {
        return myComment;
    }

    public void setMyComment(String myComment) {
        this.myComment = myComment;
    }

    public List<ReplyUserBean> getReplyItems() {
        return replyItems;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
