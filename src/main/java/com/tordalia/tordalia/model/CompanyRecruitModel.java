/*
 * Serializable holder of five strings, read only through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 公司招聘职位
 */
public class CompanyRecruitModel implements Serializable {

    private String jobId;
    private String title;
    private String salary;
    private String province;
    /**
     * publishtime is kept as raw text; no parsing or formatting happens here, so callers must
     * handle its layout.
     */
    private String publishtime;

    public String getJobId() {
        return jobId;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getProvince() {
        return province;
    }

    public String getPublishtime() {
        return publishtime;
    }
}
