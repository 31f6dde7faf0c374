/*
 * Area option for the headhunter filter; toString returns only its name, which is what a plain
 * adapter shows.
 */
package com.tordalia.tordalia.bean;

/**
 * 猎头地区筛选的一个地区
 */
public class HrCityBean {
    public String areaName;

    public String getAreaName() {
        return areaName;
    }

    /** 网格中显示的文字 */
    @Override
    public String toString() {
        return areaName;
    }
}
