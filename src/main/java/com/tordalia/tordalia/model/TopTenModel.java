/*
 * Ranking-list payload: the ranked items reuse RecommendModel, and Share carries the title,
 * description, thumbnail and link used when the list is shared. Both parts are read-only and stay
 * null if never filled.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜
 */
public class TopTenModel implements Serializable {

    private List<RecommendModel> items;
    private Share share;

    public List<RecommendModel> getItems() {
        return items;
    }

    public Share getShare() {
        return share;
    }

    /**
     * 分享信息
     */
    public static class Share implements Serializable {

        private String title;
        private String description;
        private String thumb;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }
    }
}
