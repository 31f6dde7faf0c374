package com.tordalia.tordalia.activity;

import android.content.Context;

import com.afollestad.materialdialogs.b_2;
import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.i;

/**
 * “请登录”对话框的确定：打开登录页面
 */
class LoginDialogCallback implements i {

    private final Context context;

    LoginDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(d dialog, b_2 which) {
        LoginActivity.launch(context);
    }
}
