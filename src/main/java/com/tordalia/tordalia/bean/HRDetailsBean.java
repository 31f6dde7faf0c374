/*
 * Detail of a headhunter-recommended resume, kept in public fields; salary is an int, and only the
 * HTML intro has a getter.
 */
package com.tordalia.tordalia.bean;

/**
 * 猎头推荐的一份简历的详情：intro 是介绍（HTML）
 */
public class HRDetailsBean {
    public String name;
    public String position;
    public String company;
    public String city;
    public int salary;
    public String education;
    public String headimg;
    public String intro;

    public String getIntro() {
        return intro;
    }
}
