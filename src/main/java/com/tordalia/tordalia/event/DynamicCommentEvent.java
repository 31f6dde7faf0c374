/*
 * Event describing one comment on a dynamic. It holds the dynamic and comment strings, the
 * sender's and the recipient's uid and name, a title and an int type. The constructor sets every
 * value, and there are no setters, so the values stay as constructed and are only read back
 * through the getters.
 */
package com.tordalia.tordalia.event;

/**
 * 动态评论事件
 */
public class DynamicCommentEvent {
    private String dynamic;
    private String comment;
    private String from_uid;
    private String from_username;
    private String to_uid;
    private String to_username;
    private String title;
    private int type;

    /**
     * Arguments follow the field order. Every argument except type is a String, so the from_ and
     * to_ pairs, or uid and username, can be swapped without any compile error.
     */
    public DynamicCommentEvent(String dynamic, String comment, String from_uid, String from_username, String to_uid, String to_username, String title, int type) {
        this.dynamic = dynamic;
        this.comment = comment;
        this.from_uid = from_uid;
        this.from_username = from_username;
        this.to_uid = to_uid;
        this.to_username = to_username;
        this.title = title;
        this.type = type;
    }

    public String getDynamic() {
        return dynamic;
    }

    public String getComment() {
        return comment;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getFrom_username() {
        return from_username;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getTo_username() {
        return to_username;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
