/*
 * Headhunter list entry in public fields; only itemId has a getter, and salary is an int band
 * number rather than an amount.
 */
package com.tordalia.tordalia.bean;

/**
 * 猎头列表的一项：salary 是猎头薪资档的序号（NetDataChange.changeHrSalary）
 */
public class HRBean {
    public String itemId;
    public String name;
    public String position;
    public String company;
    public String city;
    public int salary;
    public String headimg;

    public String getItemId() {
        return itemId;
    }
}
