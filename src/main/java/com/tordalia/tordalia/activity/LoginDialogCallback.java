/*
 * Keeps only a Context and passes it to LoginActivity.launch when the dialog's positive action
 * fires; the dialog is not dismissed here.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * “请登录”对话框的确定：打开登录页面
 */
class LoginDialogCallback implements MaterialDialog.SingleButtonCallback {

    private final Context context;

    LoginDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        LoginActivity.launch(context);
    }
}
