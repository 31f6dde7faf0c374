/*
 * Event saying which dynamic was deleted, as the string given to the constructor.
 */
package com.tordalia.tordalia.event;

/**
 * 动态删除事件
 */
public class DynamicDeleteEvent {
    private String dynamic;

    public DynamicDeleteEvent(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getDynamic() {
        return dynamic;
    }
}
