/*
 * Holds a list of BannerModel entries and a list of Classify entries, each returned as stored or
 * null.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 案例分类
 */
public class ExampleClassModel implements Serializable {

    /**
     * grids_list reuses BannerModel, so each grid entry has that class's title, thumb, url, url2
     * and type fields.
     */
    private List<BannerModel> grids_list;
    private List<Classify> items;

    public List<BannerModel> getGrids_list() {
        return grids_list;
    }

    public List<Classify> getItems() {
        return items;
    }

    /**
     * 分类
     */
    public static class Classify implements Serializable {

        /**
         * Classify holds five strings, read only through getters.
         */
        private String id;
        private String title;
        private String description;
        private String head_pic;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
