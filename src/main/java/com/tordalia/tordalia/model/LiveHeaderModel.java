/*
 * Holds seven strings, three of them share fields, and a list of LiveArticleModel entries, all
 * read only through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播头部信息
 */
public class LiveHeaderModel implements Serializable {

    private String desc;
    private String img;
    /**
     * status and audience are strings, so any numeric use needs parsing by the caller.
     */
    private String status;
    private String audience;
    private String share_desc;
    private String share_img;
    private String share_url;
    /**
     * items stays null rather than empty when unassigned.
     */
    private List<LiveArticleModel> items;

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getStatus() {
        return status;
    }

    public String getAudience() {
        return audience;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<LiveArticleModel> getItems() {
        return items;
    }
}
