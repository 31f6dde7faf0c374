package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 公司
 */
public class CompanyModel implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
