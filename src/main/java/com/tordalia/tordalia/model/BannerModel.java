/*
 * Serializable holder of five strings; title, thumb and url2 have setters, while url and type are
 * read-only here.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 轮播图
 */
public class BannerModel implements Serializable {

    private String title;
    private String thumb;
    private String url;
    /**
     * url2 is stored apart from url, and only url2 can be replaced after creation.
     */
    private String url2;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getType() {
        return type;
    }
}
