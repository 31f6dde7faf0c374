/*
 * Serializable holder of three strings, each with a getter and setter, so callers can build an
 * instance field by field.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 投票评论
 */
public class PollCommentModel implements Serializable {

    private String avatarurl;
    private String nickname;
    /**
     * No field is checked or trimmed on set, so null or empty values pass through unchanged.
     */
    private String comment;

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
