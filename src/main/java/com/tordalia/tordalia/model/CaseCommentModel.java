/*
 * Wraps a single Item, not a list, holding a float point and a content string; getItems returns
 * that one object or null.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 案例评分
 */
public class CaseCommentModel implements Serializable {

    private Item items;

    public Item getItems() {
        return items;
    }

    public static class Item implements Serializable {

        /**
         * point reads 0.0f when never assigned.
         */
        private float point;
        private String content;

        public float getPoint() {
            return point;
        }

        public String getContent() {
            return content;
        }
    }
}
