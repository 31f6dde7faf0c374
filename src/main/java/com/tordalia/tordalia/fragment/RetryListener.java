/*
 * Error-image click handler that reloads the case page's current list through its delegate.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 案例页出错时点图片：重读当前的列表
 */
class RetryListener extends ClickAction {

    RetryListener(ClassicCasePager fragment) {
        super(() -> fragment.delegate.loadData());
    }
}
