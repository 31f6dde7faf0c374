/*
 * Holds one job's fields together with the posting company's fields and two int flags, all
 * serializable. Only id has a setter, so every other field keeps whatever was assigned outside
 * this class's methods.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 职位详情
 */
public class JobDetailsModel implements Serializable {

    private String id;
    private String name;
    private String salary;
    private String location;
    private String experience;
    private String qualification;
    private String jobCategory;
    private String summary;
    private String url;
    private String logo;
    /**
     * companyId and companyName sit beside the company_* fields, and nothing here checks that they
     * describe the same company.
     */
    private String companyId;
    private String companyName;
    private String company_category;
    private String company_population;
    private String company_addr;
    private String company_summary;
    /**
     * is_collected and is_sendResume are primitive ints, so both read 0 when unassigned. Neither
     * has a setter, so their values cannot be changed through this class's methods.
     */
    private int is_collected;
    private int is_sendResume;

    public String getId() {
        return id;
    }

    /**
     * setId is the only mutator, letting a caller attach an id to an object built without one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSalary() {
        return salary;
    }

    public String getLocation() {
        return location;
    }

    public String getExperience() {
        return experience;
    }

    public String getQualification() {
        return qualification;
    }

    public String getJobCategory() {
        return jobCategory;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompany_category() {
        return company_category;
    }

    public String getCompany_population() {
        return company_population;
    }

    public String getCompany_addr() {
        return company_addr;
    }

    public String getCompany_summary() {
        return company_summary;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public int getIs_sendResume() {
        return is_sendResume;
    }
}
