/*
 * Carries one project-experience entry of a résumé as strings: an id, title, start and end times
 * and a description. It has getters only, so the values come only from whatever fills the private
 * fields.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 项目经验
 */
public class ResumeProjectModel implements Serializable {

    private String id;
    private String title;
    private String startTime;
    private String endTime;
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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
