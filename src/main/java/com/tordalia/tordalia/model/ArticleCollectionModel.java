/*
 * Serializable holder for a single int field, isCollected, exposed through a plain getter and
 * setter.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

public class ArticleCollectionModel implements Serializable {

    private int isCollected;

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }
}
