/*
 * Job detail as public fields with getters: title, salary, experience, category, description,
 * company, post time and place, all kept as plain text with no conversion.
 */
package com.tordalia.tordalia.bean;

/**
 * 职位详情：desc 是职位描述（HTML），postTime 是发布时间
 */
public class DutyBean {
    public String name;
    public String salary;
    public String experience;
    public String jobCategory;
    /**
     * Holds HTML markup rather than plain text.
     */
    public String desc;
    public String companyName;
    public String postTime;
    public String location;

    public String getName() {
        return name;
    }

    public String getSalary() {
        return salary;
    }

    public String getExperience() {
        return experience;
    }

    public String getJobCategory() {
        return jobCategory;
    }

    public String getDesc() {
        return desc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getLocation() {
        return location;
    }
}
