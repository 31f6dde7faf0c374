package com.tordalia.tordalia.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 个人设置的输入框：有文字（去掉空格后）时才能按确定
 */
class InputTextWatcher implements TextWatcher {
    private final SetActivity activity;

    InputTextWatcher(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.positiveButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
