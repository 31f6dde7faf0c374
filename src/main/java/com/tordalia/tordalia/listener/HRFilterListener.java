/*
 * Passes region and position choices on unchanged, and turns the salary text into its index among
 * the NetDataChange.changeHrSalary values.
 */
package com.tordalia.tordalia.listener;

import com.tordalia.tordalia.utils.NetDataChange;

/**
 * 猎头列表的筛选：筛选页选中的地区、职位原样交给列表，薪资换成它在猎头薪资档（NetDataChange.changeHrSalary）中的序号
 */
public interface HRFilterListener extends HRChoiceListener {
    void onRegionSelected(String region);

    void onPositionSelected(String position);

    void onSalarySelected(int salaryCode);

    @Override
    default void selectRegion(String region) {
        onRegionSelected(region);
    }

    @Override
    default void selectPosition(String position) {
        onPositionSelected(position);
    }

    @Override
    default void selectSalary(String salary) {
        // Tries indexes 0 to 5 in order and reports the first one whose text equals the choice.
        // Text that matches none of them reports nothing.
        for (int i = 0; i <= 5; i++) {
            if (NetDataChange.changeHrSalary(i).equals(salary)) {
                onSalarySelected(i);
                return;
            }
        }
    }
}
