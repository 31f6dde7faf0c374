/*
 * Serializable holder of three strings, read only through getters and null until assigned from
 * outside.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 公司
 */
public class CompanyModel implements Serializable {

    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
