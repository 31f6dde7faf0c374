/*
 * Holds one post with author fields, text fields, an image list, a creation time, two ints and a
 * list of DynamicCommentModel entries. Only zan_num and is_zan have setters, so they are the
 * fields callers change after creation.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 动态
 */
public class DynamicModel implements Serializable {

    private String _id;
    private String uid;
    private String username;
    private String thumb;
    private String professional;
    private String title;
    private String shareTitle;
    private String transmit;
    private int type;
    /**
     * images and comments stay null, not empty, when unassigned, so loops over them need a null
     * check.
     */
    private List<String> images;
    private String created_at;
    /**
     * zan_num and is_zan are updated independently, so a caller changing one must change the other
     * to keep the count and the flag consistent.
     */
    private int zan_num;
    private int is_zan;
    private List<DynamicCommentModel> comments;

    public String get_id() {
        return _id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getThumb() {
        return thumb;
    }

    public String getProfessional() {
        return professional;
    }

    public String getTitle() {
        return title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getTransmit() {
        return transmit;
    }

    public int getType() {
        return type;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public List<DynamicCommentModel> getComments() {
        return comments;
    }
}
