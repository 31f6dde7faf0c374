/*
 * Serializable holder of four strings read through getters; no method here assigns them, so each
 * stays null unless set from outside the class.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 活动
 */
public class ActiveModel implements Serializable {

    private String id;
    private String thumb;
    private String url;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getEndTime() {
        return endTime;
    }
}
