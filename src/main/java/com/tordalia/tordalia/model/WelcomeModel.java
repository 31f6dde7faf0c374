/*
 * Launch-screen advertisement: an image, a type string and a link, all read-only. How type decides
 * the use of the link is not set here.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 启动页广告
 */
public class WelcomeModel implements Serializable {

    private String image;
    private String type;
    private String link;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
