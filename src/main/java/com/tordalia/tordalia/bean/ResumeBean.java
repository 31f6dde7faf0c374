/*
 * A resume that is stored in the resume table through xUtils, passed between Android components as
 * a Parcelable, and printed as JSON by toString. A bean from the no-argument constructor has "" in
 * every String field and 0 in every int, so none of its text getters return null. The Parcel
 * constructor and writeToParcel handle 24 values in one fixed order, which does not follow the
 * field declarations, so the two must always be changed together. Several names use underscores
 * (job_title, job_category, is_private), and their getters and setters keep those names.
 */
package com.tordalia.tordalia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 简历相关的实体
 */
@Table(name = "resume")
public class ResumeBean implements Parcelable {
    @Id
    private int id;
    @Column(column = "name")
    private String name = "";
    @Column(column = "mobile")
    private String mobile = "";
    /**
     * Kept as an int rather than text, and set apart from degreeIndex below; this class does not
     * link the two.
     */
    @Column(column = "education")
    private int education = 0;
    @Column(column = "job_title")
    private String job_title = "";
    @Column(column = "salary_wanted")
    private String salaryWanted = "";
    @Column(column = "workplace_expected")
    private String workplaceExpected = "";
    @Column(column = "self_introduction")
    private String selfIntroduction = "";

    @Column(column = "gender")
    private String gender = "";
    /**
     * Declared here but written and read near the end of the parcel, after educationalExperience,
     * not in declaration order.
     */
    @Column(column = "work_experience")
    private String workExperience = ""; //工作经验
    @Column(column = "birthday")
    private String birthday = "";
    @Column(column = "headimg")
    private String headimg = "";
    @Column(column = "resume_name")
    private String resumeName = "";
    /**
     * A free text column that this class only stores and returns.
     */
    @Column(column = "cache")
    private String cache = "";
    @Column(column = "status")
    private int status = 0;
    /**
     * Unlike most neighbouring fields this has no initializer, so it starts at Java's default of
     * 0, as does salaryIndex.
     */
    @Column(column = "degree_index")
    private int degreeIndex; //下拉项的Index
    @Column(column = "salary_index")
    private int salaryIndex; //下拉项的Index
    @Column(column = "job_category")
    private String job_category = "";
    @Column(column = "province")
    private String province = "";
    @Column(column = "city")
    private String city = "";

    /**
     * Held as a single String column; this class has no reference to EducationBean rows.
     */
    @Column(column = "educational_experience")
    private String educationalExperience = "";
    @Column(column = "email")
    private String email = "";
    @Column(column = "work")
    private String work = "";
    /**
     * The class accepts any int here and checks no range; a new bean starts at 0.
     */
    @Column(column = "is_private")
    private int is_private = 0;//简历是否公开

    public ResumeBean() {
    }

    /**
     * Reads 24 values in exactly the order writeToParcel writes them. gender, birthday and headimg
     * follow selfIntroduction, and workExperience follows educationalExperience, so the order
     * matches neither the declarations nor the accessors.
     */
    public ResumeBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mobile = in.readString();
        education = in.readInt();
        job_title = in.readString();
        salaryWanted = in.readString();
        workplaceExpected = in.readString();
        selfIntroduction = in.readString();
        gender = in.readString();
        birthday = in.readString();
        headimg = in.readString();
        resumeName = in.readString();
        cache = in.readString();
        status = in.readInt();
        degreeIndex = in.readInt();
        salaryIndex = in.readInt();
        job_category = in.readString();
        province = in.readString();
        city = in.readString();
        educationalExperience = in.readString();
        workExperience = in.readString();
        email = in.readString();
        work = in.readString();
        is_private = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeInt(education);
        dest.writeString(job_title);
        dest.writeString(salaryWanted);
        dest.writeString(workplaceExpected);
        dest.writeString(selfIntroduction);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(headimg);
        dest.writeString(resumeName);
        dest.writeString(cache);
        dest.writeInt(status);
        dest.writeInt(degreeIndex);
        dest.writeInt(salaryIndex);
        dest.writeString(job_category);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(educationalExperience);
        dest.writeString(workExperience);
        dest.writeString(email);
        dest.writeString(work);
        dest.writeInt(is_private);
    }

    public String getEducationalExperience() {
        return educationalExperience;
    }

    public void setEducationalExperience(String educationalExperience) {
        this.educationalExperience = educationalExperience;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getJob_category() {
        return job_category;
    }

    public void setJob_category(String job_category) {
        this.job_category = job_category;
    }

    public int getSalaryIndex() {
        return salaryIndex;
    }

    public void setSalaryIndex(int salaryIndex) {
        this.salaryIndex = salaryIndex;
    }

    public int getDegreeIndex() {
        return degreeIndex;
    }

    public void setDegreeIndex(int degreeIndex) {
        this.degreeIndex = degreeIndex;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }


    public String getHeadimg() {
        return headimg;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }


    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }


    public String getWorkplaceExpected() {
        return workplaceExpected;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }


    public String getSalaryWanted() {
        return salaryWanted;
    }

    public void setSalaryWanted(String salaryWanted) {
        this.salaryWanted = salaryWanted;
    }


    public void setWorkplaceExpected(String workplaceExpected) {
        this.workplaceExpected = workplaceExpected;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    /**
     * The getter keeps the underscore name of its field, like getJob_title and getJob_category.
     */
    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a resume from a parcel through this CREATOR, which calls the Parcel
     * constructor and so depends on its read order.
     */
    public static final Parcelable.Creator<ResumeBean> CREATOR = new Parcelable.Creator<ResumeBean>() {

        @Override
        public ResumeBean createFromParcel(Parcel source) {
            return new ResumeBean(source);
        }

        @Override
        public ResumeBean[] newArray(int size) {
            return new ResumeBean[size];
        }
    };
}
