/*
 * Enables SetActivity's positiveButton only for non-blank text, so input made only of spaces keeps
 * it disabled.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.AfterTextWatcher;

/**
 * 个人设置的输入框：有文字（去掉空格后）时才能按确定
 */
class InputTextWatcher extends AfterTextWatcher {

    InputTextWatcher(SetActivity activity) {
        super(s -> activity.positiveButton.setEnabled(s.toString().trim().length() > 0));
    }
}
