/*
 * Holds a whole resume, read only through getters: a header image and title, personal fields,
 * job-expectation fields and four lists of experience entries, all serializable. Many fields share
 * names with ResumeBasicInfoModel and ResumeExpectModel. Here, though, the level field is degree
 * instead of education, and there is title rather than name. Nothing in this class converts
 * between them.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 简历
 */
public class ResumeModel implements Serializable {

    private String headimg;
    private String title;
    /**
     * gender, degree and salary are primitive ints, so each reads 0 when unset, the same as an
     * explicit 0.
     */
    private int gender;
    private int degree;
    private String working_life;
    private String location_city;
    private String mobile;
    private String email;
    private String introduce;
    private String job_c1;
    private int salary;
    private String city;
    private String job_introduce;
    /**
     * Each list stays null rather than empty when unassigned, so callers must check before
     * iterating.
     */
    private List<ResumeWorkModel> workExperience;
    private List<ResumeEducationModel> educationalExperience;
    private List<ResumeProjectModel> projectExperience;
    private List<ResumeSkillModel> software;

    public String getHeadimg() {
        return headimg;
    }

    public String getTitle() {
        return title;
    }

    public int getGender() {
        return gender;
    }

    public int getDegree() {
        return degree;
    }

    public String getWorking_life() {
        return working_life;
    }

    public String getLocation_city() {
        return location_city;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getJob_c1() {
        return job_c1;
    }

    public int getSalary() {
        return salary;
    }

    public String getCity() {
        return city;
    }

    public String getJob_introduce() {
        return job_introduce;
    }

    public List<ResumeWorkModel> getWorkExperience() {
        return workExperience;
    }

    public List<ResumeEducationModel> getEducationalExperience() {
        return educationalExperience;
    }

    public List<ResumeProjectModel> getProjectExperience() {
        return projectExperience;
    }

    public List<ResumeSkillModel> getSoftware() {
        return software;
    }
}
