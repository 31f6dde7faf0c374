/*
 * Holds one entry with text fields, an image URL list, a video URL, a creation time, two ints and
 * a list of DynamicCommentModel comments, all serializable. Setters exist only for id, support and
 * is_support.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播内容
 */
public class LiveModel implements Serializable {

    private String id;
    private String logo;
    private String title;
    private String content;
    private int type;
    /**
     * img_url and comments stay null, not empty, when unassigned, so loops over them need a null
     * check.
     */
    private List<String> img_url;
    private String video_url;
    private String created_at;
    /**
     * support and is_support change through separate setters. A caller changing is_support from 0
     * to 1 must adjust support too, for example from 9 to 10.
     */
    private int support;
    private int is_support;
    private List<DynamicCommentModel> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public int getIs_support() {
        return is_support;
    }

    public void setIs_support(int is_support) {
        this.is_support = is_support;
    }

    public List<DynamicCommentModel> getComments() {
        return comments;
    }
}
