/*
 * A DatePickerDialog that takes its start date from a TextView and writes the picked date back
 * into it.
 */
package com.tordalia.tordalia.wheel.widget.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 生日选择：从目标文字中的日期（"yyyy-M-d"，没有时为今天）开始选，确定后把 "yyyy-M-d" 写回目标文字。
 */
public class BirthdayPickerDialog extends DatePickerDialog implements DatePickerDialog.OnDateSetListener {

    /**
     * Set by setTargetText, which must be called before a date is confirmed, because onDateSet
     * writes to it.
     */
    private TextView target;

    public BirthdayPickerDialog(Context context) {
        super(context);
        setOnDateSetListener(this);
    }

    public void setTargetText(TextView target) {
        this.target = target;
        String[] date = target.getText().toString().split("-");
        // Only three all-digit parts are used: "1990-5-20" gives updateDate(1990, 4, 20), since
        // the picker's months start at 0; any other text keeps the picker's date.
        if (date.length == 3 && date[0].matches("\\d+") && date[1].matches("\\d+") && date[2].matches("\\d+")) {
            updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
    }

    /** 同 setTargetText */
    public void setTextView(TextView target) {
        setTargetText(target);
    }

    /** 调用方的标记，只用于区分来源 */
    public void setTag(String tag) {
    }

    /** 在所在的栏上弹出 */
    public void setParentLayout(View parent) {
        show(parent);
    }

    public void show(View anchor) {
        show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month goes back to 1-based with no zero padding, so 1990, 4, 5 gives "1990-5-5".
        target.setText(String.format(Locale.US, "%d-%d-%d", year, month + 1, day));
    }
}
