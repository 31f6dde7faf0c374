/*
 * Holds one poll with share fields, counts and a list of Option entries, all serializable. The
 * poll exposes setters only for id and comment_num. Each Option lets callers flip two boolean
 * flags, checked and choiced, in place.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 投票
 */
public class PollModel implements Serializable {

    private String id;
    private String title;
    private String shareDesc;
    private String share_thumb;
    private String share_url;
    private String detail_thumb;
    private int type;
    /**
     * num is a string while comment_num is an int, so arithmetic on num needs parsing by the
     * caller.
     */
    private String num;
    private String endTime;
    /**
     * comment_num has a setter, so a caller can change it in place, for example from 3 to 4,
     * without replacing the poll.
     */
    private int comment_num;
    /**
     * items stays null rather than empty when unassigned.
     */
    private List<Option> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getDetail_thumb() {
        return detail_thumb;
    }

    public int getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<Option> getItems() {
        return items;
    }

    /**
     * 投票选项
     */
    public static class Option implements Serializable {

        private String id;
        private String title;
        private String num;
        /**
         * checked and choiced default to false and have separate setters. No method here ties them
         * together or limits how many options in a list are set.
         */
        private boolean checked;
        private boolean choiced;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isChoiced() {
            return choiced;
        }

        public void setChoiced(boolean choiced) {
            this.choiced = choiced;
        }
    }
}
