/*
 * A stored chat message: it reuses every field of SendTextBean (sender, receiver, content, type,
 * token) and adds the message time and the number of the chat it belongs to.
 */
package com.tordalia.tordalia.bean;

/**
 * 私信的一条记录：发送者、接收者、内容、类型（见 SendTextBean），时间和所属聊天
 */
public class ChatRecordBean extends SendTextBean {
    private String time;
    private int chatid;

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
