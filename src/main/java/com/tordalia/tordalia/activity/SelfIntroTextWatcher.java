package com.tordalia.tordalia.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 自我评价的字数：输入时显示已输入的字数
 */
class SelfIntroTextWatcher implements TextWatcher {

    private final SelfAssessmentActivity activity;

    SelfIntroTextWatcher(SelfAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.wordCountText.setText(s.length() + "字");
    }
}
