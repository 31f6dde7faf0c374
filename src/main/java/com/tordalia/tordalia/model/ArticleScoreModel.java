/*
 * Serializable holder for a single float field, score_decimal, exposed through a plain getter and
 * setter.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

public class ArticleScoreModel implements Serializable {

    private float score_decimal;

    public float getScore_decimal() {
        return score_decimal;
    }

    public void setScore_decimal(float score_decimal) {
        this.score_decimal = score_decimal;
    }
}
