/*
 * Hides the day column of a DatePicker.
 */
package com.tordalia.tordalia.util;

import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * View工具类
 */
public class ViewUtils {

    /**
     * 隐藏日期选择器中的"日"，只选年月
     */
    public static void hideDatePickerDay(DatePicker datePicker) {
        // Looks up the platform's internal view id named "day"; if the id is 0 or the picker's
        // layout has no such view, nothing is hidden.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View day = dayId != 0 ? datePicker.findViewById(dayId) : null;
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }
}
