/*
 * Holds one comment with its author, content, timestamp and a list of nested Reply objects, all
 * serializable through java.io.Serializable. The outer class has setters for most fields, so
 * callers can build or edit a comment. Each Reply exposes only getters apart from setId, so
 * replies are read as received. Reply repeats the comment's fields and adds a parent comment id,
 * an int type and the replied-to user's id and name.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文章评论
 */
public class ArticleCommentModel implements Serializable {

    private String id;
    private String uid;
    private String uname;
    private String thumb;
    private String aid;
    private String rid;
    private String content;
    private String updated_at;
    /**
     * sub_data starts null, not empty, so code that iterates replies must check for null before
     * looping.
     */
    private List<Reply> sub_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * aid and rid can be set, but no method in this class returns them, so values written here are
     * only carried along with the object.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public List<Reply> getSub_data() {
        return sub_data;
    }

    public void setSub_data(List<Reply> sub_data) {
        this.sub_data = sub_data;
    }

    /**
     * 评论的回复
     */
    public static class Reply implements Serializable {

        private String id;
        private String comment_id;
        private String uid;
        private String uname;
        private String thumb;
        private String aid;
        private String rid;
        private String content;
        private String updated_at;
        /**
         * type is a primitive int, so a Reply whose type was never assigned reads 0, the same as
         * an explicit 0.
         */
        private int type;
        private String reply_user_id;
        private String reply_user_name;

        public String getId() {
            return id;
        }

        /**
         * setId is the only mutator on Reply.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getThumb() {
            return thumb;
        }

        public String getAid() {
            return aid;
        }

        public String getRid() {
            return rid;
        }

        public String getContent() {
            return content;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getType() {
            return type;
        }

        public String getReply_user_id() {
            return reply_user_id;
        }

        public String getReply_user_name() {
            return reply_user_name;
        }
    }
}
