/*
 * Holds the two image addresses of a share poster, imageUrl and poster_pic, readable only through
 * getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 分享海报
 */
public class ShareModel implements Serializable {

    private String imageUrl;
    private String poster_pic;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPoster_pic() {
        return poster_pic;
    }
}
