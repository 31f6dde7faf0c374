package com.tordalia.tordalia.activity;

import com.afollestad.materialdialogs.b_2;
import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.i;

/**
 * 电话咨询对话框的“确定”：拨打咨询电话
 */
class HRCallDialogCallback implements i {
    private final HRDetails activity;

    HRCallDialogCallback(HRDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(d dialog, b_2 which) {
        activity.callHotline();
    }
}
