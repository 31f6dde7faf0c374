/*
 * Confirm handler of the phone consultation dialog; it ignores which button was pressed and calls
 * callHotline, so it belongs only on the positive action.
 */
package com.tordalia.tordalia.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 电话咨询对话框的“确定”：拨打咨询电话
 */
class HRCallDialogCallback implements MaterialDialog.SingleButtonCallback {
    private final HRDetails activity;

    HRCallDialogCallback(HRDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.callHotline();
    }
}
