/*
 * Serializable holder of five strings and one float score, read only through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 分类下的案例
 */
public class ExampleListModel implements Serializable {

    private String url;
    private String thumb;
    private String category;
    private String title;
    /**
     * score and score_decimal are stored apart with no check that they agree; score reads 0.0f
     * when unassigned.
     */
    private float score;
    private String score_decimal;

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public float getScore() {
        return score;
    }

    public String getScore_decimal() {
        return score_decimal;
    }
}
