package com.tordalia.tordalia.wheel.widget.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：确定后把 "yyyy-MM-dd" 写入目标文字。show(锚点) 或 setParentLayout(所在栏) 时弹出，
 * 从目标文字中已有的日期（没有时为今天）开始。
 */
public class BirthdayPickerDialog {
    private final Context context;
    private TextView target;

    public BirthdayPickerDialog(Context context) {
        this.context = context;
    }

    public void setTextView(TextView target) {
        this.target = target;
    }

    public void setTargetText(TextView target) {
        this.target = target;
    }

    /** 调用方的标记，只用于区分来源 */
    public void setTag(String tag) {
    }

    public void setParentLayout(View parent) {
        show(parent);
    }

    public void show(View anchor) {
        Calendar start = Calendar.getInstance();
        String[] ymd = String.valueOf(target.getText()).split("-");
        if (ymd.length == 3 && ymd[0].matches("\\d{4}")) {
            start.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                target.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day));
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
    }
}
