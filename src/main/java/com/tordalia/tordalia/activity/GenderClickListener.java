/*
 * Acts as both click handler and list callback: a click shows the gender dialog with itself as the
 * callback, and a pick stores the gender on the resume and updates the colours.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 个人信息的性别（还没有选过时）：选“男”记为 1，“女”记为 2，并改变性别文字的颜色
 */
class GenderClickListener implements View.OnClickListener, MaterialDialog.ListCallback {

    private final PersonalDetailsActivity activity;

    GenderClickListener(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MaterialDialog.Builder(activity).title("请选择性别").items(com.tordalia.tordalia.R.array.old_genders).itemsCallback(this).build().show();
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Index plus one, as text: the first item gives "1" and the second gives "2".
        String gender = String.valueOf(which + 1);
        activity.resume.setGender(gender);
        activity.updateGenderColors(gender);
    }
}
