/*
 * Single-choice dialog handler that shows the picked label on the target view and hands that
 * label, as both value and name, to the InputCallback.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 性别对话框选中一项：写入目标文字，再交给 InputCallback
 */
class GenderChoiceCallback implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
    private final SetActivity activity;
    private final TextView target;
    private final InputCallback callback;

    GenderChoiceCallback(SetActivity activity, TextView target, InputCallback callback) {
        this.activity = activity;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView, int which, CharSequence text) {
        target.setText(text);
        callback.result(text.toString(), text.toString());
        // Returning true accepts the selection in the single-choice dialog.
        return true;
    }
}
