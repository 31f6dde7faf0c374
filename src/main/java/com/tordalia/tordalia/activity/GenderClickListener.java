package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.f;

/**
 * 个人信息的性别（还没有选过时）：选“男”记为 1，“女”记为 2，并改变性别文字的颜色
 */
class GenderClickListener implements View.OnClickListener, d.b {

    private final PersonalDetailsActivity activity;

    GenderClickListener(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new f(activity).a("请选择性别").a(com.tordalia.tordalia.R.array.old_genders).a(this).a().show();
    }

    @Override
    public void onSelection(d dialog, View itemView, int which, CharSequence text) {
        String gender = String.valueOf(which + 1);
        activity.resume.setGender(gender);
        activity.updateGenderColors(gender);
    }
}
