/*
 * Reports whether the news page on the favourites screen has data, and setNewsHasData passes that
 * value straight to onNewsEditChanged.
 */
package com.tordalia.tordalia.fragment;

/**
 * 收藏页的新闻页有没有数据（决定“编辑”能否点）
 */
public interface NewsEditListener {
    void onNewsEditChanged(boolean editable);

    default void setNewsHasData(boolean hasData) {
        onNewsEditChanged(hasData);
    }
}
