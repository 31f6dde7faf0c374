package com.tordalia.tordalia.activity;

import com.afollestad.materialdialogs.b_2;
import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.i;

/**
 * “没有更多评论了”对话框的按钮：关闭对话框
 */
class NoMoreCommentsDialogListener implements i {

    NoMoreCommentsDialogListener(NewsDetailActivity activity) {
    }

    @Override
    public void onClick(d dialog, b_2 which) {
        dialog.dismiss();
    }
}
