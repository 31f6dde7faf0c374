/*
 * Builds a bottom popup with year and month NumberPickers in code. On confirm it writes "yyyy-MM"
 * to the TextView and to whichever WorkBean or EducationBean was set. setTarget or setup must be
 * called before showAt, and flag then decides in choose whether the start or end time is set. The
 * popup and pickers are built anew on each showAt.
 */
package com.tordalia.tordalia.wheel.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordalia.tordalia.bean.EducationBean;
import com.tordalia.tordalia.bean.WorkBean;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月滚轮：在页面底部弹出年、月两个滚轮，确定后把 "yyyy-MM" 写入目标文字和经历的开始或结束时间
 * （flag 含 "start" 时为开始时间，否则为结束时间）。
 */
public class WheelPickerDialog {

    private final Context context;
    private TextView target;
    private WorkBean work;
    private EducationBean education;
    /**
     * Checked in choose with contains("start"); null or any other text means the end time.
     */
    private String flag;

    public WheelPickerDialog(Context context) {
        this.context = context;
    }

    /** 选择工作经历的时间 */
    public void setTarget(TextView target, WorkBean work, String flag) {
        // Only the work bean is set here; an education bean from an earlier setup call stays, and
        // choose then updates both.
        this.target = target;
        this.work = work;
        this.flag = flag;
    }

    /** 选择教育经历的时间 */
    public void setup(TextView target, EducationBean education, String flag) {
        this.target = target;
        this.education = education;
        this.flag = flag;
    }

    public void show(View anchor) {
        showAt(anchor);
    }

    public void showAt(View anchor) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from 60 years back to this year; both pickers start at their maximum, this
        // year and month 12.
        final NumberPicker year = picker(thisYear - 60, thisYear);
        final NumberPicker month = picker(1, 12);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(year);
        wheels.addView(month);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        // The padding values are raw pixels.
        ok.setPadding(0, 24, 0, 24);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(wheels);
        content.addView(ok);
        // The last argument makes the popup focusable, so it receives key input such as back.
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // %02d pads the month, so 2019 and 3 give "2019-03".
                choose(String.format(Locale.US, "%d-%02d", year.getValue(), month.getValue()));
                window.dismiss();
            }
        });
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private NumberPicker picker(int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(max);
        return picker;
    }

    private void choose(String date) {
        // Example: flag "work_start" sets the start times; "end" or null sets the end times.
        boolean start = flag != null && flag.contains("start");
        if (target != null) {
            target.setText(date);
        }
        if (work != null) {
            if (start) {
                work.setStartTime(date);
            } else {
                work.setEndTime(date);
            }
        }
        if (education != null) {
            if (start) {
                education.setStartTime(date);
            } else {
                education.setEndTime(date);
            }
        }
    }
}
