/*
 * After each edit of the self assessment text, shows its character count followed by 字 in
 * wordCountText, for example 12字 for twelve characters.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.AfterTextWatcher;

/**
 * 自我评价的字数：输入时显示已输入的字数
 */
class SelfIntroTextWatcher extends AfterTextWatcher {

    SelfIntroTextWatcher(SelfAssessmentActivity activity) {
        super(s -> activity.wordCountText.setText(s.length() + "字"));
    }
}
