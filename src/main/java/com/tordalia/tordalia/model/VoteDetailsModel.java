/*
 * Topic detail data: title, description, a tags string, logo and QR-code image, plus four share_
 * fields with the title, description, image and link used when the topic is shared. Every field is
 * read-only.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 话题详情
 */
public class VoteDetailsModel implements Serializable {

    private String title;
    private String desc;
    /**
     * Tags arrive as one string; nothing here splits them.
     */
    private String tags;
    private String logo;
    private String qrcode;
    private String share_title;
    private String share_desc;
    private String share_img;
    private String share_url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTags() {
        return tags;
    }

    public String getLogo() {
        return logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShare_title() {
        return share_title;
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
}
