/*
 * Read-only company detail made of public fields with matching getters: the name, the post time,
 * the read count, the HTML intro, extra info and the company's open jobs.
 */
package com.tordalia.tordalia.bean;

import java.util.List;

/**
 * 公司详情：basicInfo 是公司介绍（HTML），clicked 是阅读量，jobs 是它在招的职位
 */
public class CompanyDetailsBean {
    public String name;
    public String postTime;
    /**
     * Read count is a long, so counts beyond int range still fit.
     */
    public long clicked;
    public String basicInfo;
    public String detailInfo;
    /**
     * No default value, so it is null until something fills it.
     */
    public List<JobSearchBean> jobs;

    public String getName() {
        return name;
    }

    public String getPostTime() {
        return postTime;
    }

    public long getClicked() {
        return clicked;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public List<JobSearchBean> getJobs() {
        return jobs;
    }
}
