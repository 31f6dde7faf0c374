/*
 * A plain bean for one conversation in the private-message list, with getters and setters only.
 * chatid is the only int, and everything else, including the time, is a string. lastSayUid is a
 * string, so comparing it with another id needs equals, not ==.
 */
package com.tordalia.tordalia.bean;

/**
 * 私信列表的一项：聊天编号、对方的昵称和头像、最后发言的人、最后一条内容和时间
 */
public class ChatBean {
    private int chatid;
    private String fromUserName;
    private String fromUserHeadimg;
    private String lastSayUid;
    private String content;
    private String time;

    public int getChatid() {
        return chatid;
    }

    public void setChatid(int chatid) {
        this.chatid = chatid;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserHeadimg() {
        return fromUserHeadimg;
    }

    public void setFromUserHeadimg(String fromUserHeadimg) {
        this.fromUserHeadimg = fromUserHeadimg;
    }

    public String getLastSayUid() {
        return lastSayUid;
    }

    public void setLastSayUid(String lastSayUid) {
        this.lastSayUid = lastSayUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
