/*
 * Write-only holder for an article comment submission: it has setters but no getters, so its
 * values can only be read back through the fields themselves.
 */
package com.tordalia.tordalia.bean;

/**
 * 文章评论：作为表单提交（rid 是文章编号）
 */
public class CommArtiBean {
    private String comment;
    private String rid;
    private String uid;
    private String token;
    private String userName;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
