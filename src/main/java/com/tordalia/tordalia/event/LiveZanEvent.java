/*
 * Event carrying the id, given at construction, of a liked live.
 */
package com.tordalia.tordalia.event;

/**
 * 直播点赞事件
 */
public class LiveZanEvent {
    private String id;

    public LiveZanEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
