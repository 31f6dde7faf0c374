package com.tordalia.tordalia.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评论框有内容时发送按钮显示为选中
 */
class CaseCommentTextWatcher implements TextWatcher {

    private final CaseDetailActivity activity;

    CaseCommentTextWatcher(CaseDetailActivity activity) {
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
        activity.sendButton.setSelected(s.length() > 0);
    }
}
