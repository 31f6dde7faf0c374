package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 订单
 */
public class OrderModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
