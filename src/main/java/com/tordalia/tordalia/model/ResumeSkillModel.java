/*
 * Carries one professional-skill entry of a résumé as an id, title and description, readable only
 * through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 专业技能
 */
public class ResumeSkillModel implements Serializable {

    private String id;
    private String title;
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
