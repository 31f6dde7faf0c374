/*
 * Serializable holder of eight company strings plus a list of JobModel entries, all read only
 * through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 公司详情
 */
public class CompanyDetailsModel implements Serializable {

    private String background;
    private String logo;
    private String name;
    private String company_url;
    private String company_category;
    private String company_addr;
    private String company_population;
    private String summary;
    /**
     * jobs stays null rather than empty when unassigned, so callers listing them must check for
     * null. Each element carries its own is_sendResume flag, which has a setter.
     */
    private List<JobModel> jobs;

    public String getBackground() {
        return background;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getCompany_url() {
        return company_url;
    }

    public String getCompany_category() {
        return company_category;
    }

    public String getCompany_addr() {
        return company_addr;
    }

    public String getCompany_population() {
        return company_population;
    }

    public String getSummary() {
        return summary;
    }

    public List<JobModel> getJobs() {
        return jobs;
    }
}
