/*
 * Event describing one comment on a live. It holds the live and comment ids, the sender's and the
 * recipient's uid and name, a title and an int type. The constructor sets every value, and there
 * are no setters, so the values stay as constructed and are only read back through the getters.
 */
package com.tordalia.tordalia.event;

/**
 * 直播评论事件
 */
public class LiveCommentEvent {
    private String liveId;
    private String commentId;
    private String from_uid;
    private String from_username;
    private String to_uid;
    private String to_username;
    private String title;
    private int type;

    /**
     * Arguments follow the field order. Every argument except type is a String, so liveId and
     * commentId, or the from_ and to_ pairs, can be swapped without any compile error.
     */
    public LiveCommentEvent(String liveId, String commentId, String from_uid, String from_username, String to_uid, String to_username, String title, int type) {
        this.liveId = liveId;
        this.commentId = commentId;
        this.from_uid = from_uid;
        this.from_username = from_username;
        this.to_uid = to_uid;
        this.to_username = to_username;
        this.title = title;
        this.type = type;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCommentId() {
        return commentId;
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
