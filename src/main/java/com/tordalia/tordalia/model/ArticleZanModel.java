/*
 * Serializable holder for a single int field, is_zan, with a plain getter and setter.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

public class ArticleZanModel implements Serializable {

    private int is_zan;

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
}
