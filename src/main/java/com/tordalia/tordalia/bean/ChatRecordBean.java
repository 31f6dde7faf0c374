package com.tordalia.tordalia.bean;

/**
 * 私信的一条记录：发送者、接收者、内容、类型、时间和所属聊天
 */
public class ChatRecordBean {
    private String from;
    private String to;
    private String content;
    private String type;
    private String time;
    private int chatid;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getChatid() {
        return chatid;
    }

    public void setChatid(int chatid) {
        this.chatid = chatid;
    }
}
