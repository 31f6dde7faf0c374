/*
 * After each edit on the news page, the send button is selected exactly when the text is
 * non-empty.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.AfterTextWatcher;

/**
 * 评论框有内容时发送按钮显示为选中
 */
class CommentTextWatcher extends AfterTextWatcher {

    CommentTextWatcher(NewsDetailActivity activity) {
        super(s -> activity.sendButton.setSelected(s.length() > 0));
    }
}
