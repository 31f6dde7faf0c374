/*
 * Event saying which dynamic was liked, as the string given to the constructor.
 */
package com.tordalia.tordalia.event;

/**
 * 动态点赞事件
 */
public class DynamicZanEvent {
    private String dynamic;

    public DynamicZanEvent(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getDynamic() {
        return dynamic;
    }
}
