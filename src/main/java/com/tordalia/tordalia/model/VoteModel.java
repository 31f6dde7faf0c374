/*
 * One post under a topic: author nickname and thumbnail, text, image, background, the zan_ values
 * and two icon strings. Most fields have setters, so a loaded post can be updated in place without
 * a reload. id, background and zan_remark are read-only.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 话题下的发言
 */
public class VoteModel implements Serializable {

    private String id;
    private String nickname;
    private String thumb;
    private String content;
    private String image;
    private String background;
    /**
     * Plain int counter with no bound check, so setZan_num accepts any value, negatives included.
     */
    private int zan_num;
    /**
     * An int flag rather than a boolean; its values are chosen by callers.
     */
    private int is_zan;
    private String zan_remark;
    /**
     * before_icon and after_icon are two independent icon strings, each replaceable through its
     * own setter.
     */
    private String before_icon;
    private String after_icon;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackground() {
        return background;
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

    public String getZan_remark() {
        return zan_remark;
    }

    public String getBefore_icon() {
        return before_icon;
    }

    public void setBefore_icon(String before_icon) {
        this.before_icon = before_icon;
    }

    public String getAfter_icon() {
        return after_icon;
    }

    public void setAfter_icon(String after_icon) {
        this.after_icon = after_icon;
    }
}
