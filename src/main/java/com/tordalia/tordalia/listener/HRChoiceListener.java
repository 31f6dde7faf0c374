/*
 * Callbacks for the region, position and salary chosen on the headhunter filter page.
 */
package com.tordalia.tordalia.listener;

/**
 * 猎头筛选页（地区、职位、薪资）选中一项后的回调
 */
public interface HRChoiceListener {
    void selectRegion(String region);

    void selectPosition(String position);

    void selectSalary(String salary);
}
