/*
 * Serializable holder of five strings (id, thumb, title, category and url), read only through
 * getters and null until assigned.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 资讯
 */
public class InformationModel implements Serializable {

    private String id;
    private String thumb;
    private String title;
    private String category;
    private String url;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }
}
