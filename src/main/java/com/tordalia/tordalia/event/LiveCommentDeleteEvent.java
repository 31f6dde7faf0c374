/*
 * Event naming a deleted comment and the live it belonged to. Both strings are fixed at
 * construction, with the live id first.
 */
package com.tordalia.tordalia.event;

/**
 * 直播评论删除事件
 */
public class LiveCommentDeleteEvent {
    private String liveId;
    private String commentId;

    public LiveCommentDeleteEvent(String liveId, String commentId) {
        this.liveId = liveId;
        this.commentId = commentId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCommentId() {
        return commentId;
    }
}
