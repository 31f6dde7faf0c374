/*
 * Base reply record holding the replier's name, avatar, content and post time as text;
 * MessageReplyBean extends it, so renaming these accessors changes that class too.
 */
package com.tordalia.tordalia.bean;

/**
 * 跟帖中的一条回复：回复人、头像、内容和时间
 */
public class ReplyUserBean {
    private String username;
    private String headimg;
    /**
     * Stored as given, with no trimming or escaping.
     */
    private String content;
    private String postTime;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPostTime() { return postTime; }
    public void setPostTime(String postTime) { this.postTime = postTime; }
}
