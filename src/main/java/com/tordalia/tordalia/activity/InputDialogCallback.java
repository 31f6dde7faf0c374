/*
 * When the positive button is pressed, copies SetActivity's shared dialogEditText into the target
 * view and then reports both strings to the callback.
 */
package com.tordalia.tordalia.activity;

import android.widget.TextView;

/**
 * 个人设置的输入框对话框按下确定：输入的文字写入目标文字，再交给 InputCallback
 */
class InputDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    private final SetActivity activity;
    private final TextView target;
    private final InputCallback callback;

    InputDialogCallback(SetActivity activity, TextView target, InputCallback callback) {
        this.activity = activity;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Runs first, so the value passed on the next line is the text just shown in target, read
        // back through getText().
        target.setText(activity.dialogEditText.getText());
        callback.result(target.getText().toString(), activity.dialogEditText.getText().toString());
    }
}
