/*
 * Holds one comment with sender fields, recipient fields, a title and three ints, all
 * serializable. Every field has a setter except from_professional, so callers can build a comment
 * locally and then adjust it.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 动态评论
 */
public class DynamicCommentModel implements Serializable {

    private String _id;
    private String from_uid;
    private String from_username;
    private String from_thumb;
    private String from_professional;
    private String to_uid;
    private String to_username;
    private String title;
    /**
     * type is a primitive int, reading 0 when never assigned.
     */
    private int type;
    /**
     * zan_num and is_zan have independent setters and nothing links them. A caller switching
     * is_zan from 0 to 1 must also raise zan_num itself, for example from 4 to 5.
     */
    private int zan_num;
    private int is_zan;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getFrom_thumb() {
        return from_thumb;
    }

    public void setFrom_thumb(String from_thumb) {
        this.from_thumb = from_thumb;
    }

    /**
     * from_professional is the one field with no setter, so it only holds what was assigned
     * outside this class's methods.
     */
    public String getFrom_professional() {
        return from_professional;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
