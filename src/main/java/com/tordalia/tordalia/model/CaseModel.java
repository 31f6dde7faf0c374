/*
 * Serializable holder of ten fields, nine strings and one float score, all read only through
 * getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 案例
 */
public class CaseModel implements Serializable {

    private String id;
    private String logo;
    private String company;
    private String category;
    private String thumb;
    private String title;
    private String shortDesc;
    /**
     * score and score_decimal are stored separately and nothing here keeps them in step, so a
     * display using both must read each. score reads 0.0f when unassigned.
     */
    private float score;
    private String score_decimal;
    private String url;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompany() {
        return company;
    }

    public String getCategory() {
        return category;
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

    public float getScore() {
        return score;
    }

    public String getScore_decimal() {
        return score_decimal;
    }

    public String getUrl() {
        return url;
    }
}
