/*
 * Dismisses the dialog that was clicked; the activity argument is accepted but not stored.
 */
package com.tordalia.tordalia.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * “没有更多评论了”对话框的按钮：关闭对话框
 */
class NoMoreCommentsDialogListener implements MaterialDialog.SingleButtonCallback {

    NoMoreCommentsDialogListener(NewsDetailActivity activity) {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
