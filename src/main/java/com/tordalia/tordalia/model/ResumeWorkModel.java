/*
 * Carries one work-history entry of a résumé: id, company, job, start and end times and
 * description. Times are kept as plain strings, so no date parsing or ordering happens here, and
 * callers get the values unchanged.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 工作经历
 */
public class ResumeWorkModel implements Serializable {

    private String id;
    private String company;
    private String job;
    private String startTime;
    private String endTime;
    private String description;

    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }
}
