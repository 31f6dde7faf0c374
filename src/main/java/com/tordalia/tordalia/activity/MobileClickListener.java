/*
 * Shows the bind-phone prompt on every click; no binding state is checked, and the activity only
 * serves as the toast context.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 个人信息的手机号：没有绑定手机号时提示先绑定
 */
class MobileClickListener implements View.OnClickListener {

    private final PersonalDetailsActivity activity;

    MobileClickListener(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.getToast(activity, "请先绑定手机号").show();
    }
}
