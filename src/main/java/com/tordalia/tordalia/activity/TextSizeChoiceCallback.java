/*
 * Single-choice callback for the text size dialog. The chosen label is turned into a font size and
 * a size index through SizeUtils, both are stored in preferences, and the label is shown.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.SizeUtils;

/**
 * 选定字号（大、中、小）：存入偏好并显示
 */
class TextSizeChoiceCallback implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
    private final SetAppActivity activity;

    TextSizeChoiceCallback(SetAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView, int which, CharSequence text) {
        String label = text.toString();
        // Both values come from the same label, so the stored size and the stored index stay
        // consistent with each other.
        SharePreferenceUtils.setTextSize(activity, SizeUtils.getFontSize(activity, label));
        SharePreferenceUtils.setTextSizeIndex(activity, SizeUtils.getSizeIndex(activity, label));
        activity.textSizeText.setText(label);
        // Returning true tells MaterialDialogs to accept the selection.
        return true;
    }
}
