/*
 * Serializable holder of one content string, read through its only getter.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 私信
 */
public class PrivateMessageModel implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
