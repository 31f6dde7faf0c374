/*
 * Outgoing private message: content, sender, receiver, type and token, all strings with getters
 * and setters. ChatRecordBean extends it with a time and a chat id, so the same fields describe
 * both sent and stored messages.
 */
package com.tordalia.tordalia.bean;

/**
 * 发送的一条私信（作为表单字段提交）
 */
public class SendTextBean {
    private String content;
    private String from;
    private String to;
    private String type;
    private String token;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
