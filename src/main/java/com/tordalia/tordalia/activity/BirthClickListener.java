/*
 * Opens a date picker for the birth date and writes the picked date into birthText.
 */
package com.tordalia.tordalia.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 个人信息的出生日期：日期选择框，选中的日期显示在出生日期一栏
 */
class BirthClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final PersonalDetailsActivity activity;

    BirthClickListener(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picker starts on January 1 of the year 25 years before now; month 0 is January.
        new DatePickerDialog(activity, this, Calendar.getInstance().get(Calendar.YEAR) - 25, 0, 1).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence month + 1; for example 1990, 4, 7 becomes
        // 1990-05-07.
        activity.birthText.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
