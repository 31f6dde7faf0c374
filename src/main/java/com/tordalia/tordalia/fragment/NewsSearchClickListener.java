/*
 * Click handler that reloads the news page's current list through its date delegate when the error
 * image is tapped.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 新闻页出错时点图片：重读当前的列表
 */
class NewsSearchClickListener extends ClickAction {

    NewsSearchClickListener(NewsPager fragment) {
        super(() -> fragment.dateDelegate.loadData());
    }
}
