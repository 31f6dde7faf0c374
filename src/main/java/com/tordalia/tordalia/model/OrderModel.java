/*
 * Serializable holder of five strings and one int remain, read only through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 订单
 */
public class OrderModel implements Serializable {

    private String url;
    private String thumb;
    private String title;
    private String shortDesc;
    /**
     * remain is an int that reads 0 when unassigned, while lefttime stays a raw string that this
     * class never parses.
     */
    private int remain;
    private String lefttime;

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getRemain() {
        return remain;
    }

    public String getLefttime() {
        return lefttime;
    }
}
