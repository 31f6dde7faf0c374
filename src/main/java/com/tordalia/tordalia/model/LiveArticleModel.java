/*
 * Serializable holder of four strings, an int type and a float scores, read only through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 直播相关文章
 */
public class LiveArticleModel implements Serializable {

    private String title;
    private String img;
    private String article_url;
    private String created_at;
    /**
     * type reads 0 and scores reads 0.0f when unassigned, the same as explicit zeros.
     */
    private int type;
    private float scores;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getArticle_url() {
        return article_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getType() {
        return type;
    }

    public float getScores() {
        return scores;
    }
}
