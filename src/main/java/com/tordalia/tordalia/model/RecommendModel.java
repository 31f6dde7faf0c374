/*
 * Holds one recommended entry with text fields, a score pair, a remaining count, time left and a
 * nested list of ActiveModel items, all serializable. Only postTime has a setter.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐
 */
public class RecommendModel implements Serializable {

    /**
     * category is an int and type is a string; nothing here decides which other fields are filled
     * for a given value.
     */
    private int category;
    private String type;
    private String title;
    private String shortDesc;
    private String thumb;
    private String url;
    private String postTime;
    private String zan;
    private float score;
    private String score_decimal;
    private int remain;
    private String lefttime;
    /**
     * items stays null rather than empty when unassigned, so callers need a null check.
     */
    private List<ActiveModel> items;

    public int getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getZan() {
        return zan;
    }

    public float getScore() {
        return score;
    }

    public String getScore_decimal() {
        return score_decimal;
    }

    public int getRemain() {
        return remain;
    }

    public String getLefttime() {
        return lefttime;
    }

    public List<ActiveModel> getItems() {
        return items;
    }
}
