/*
 * Callbacks ArticleListAdapter makes after a delete succeeds, removeItem first and then
 * notifyDataChanged.
 */
package com.tordalia.tordalia.adapter;

/**
 * 收藏的新闻列表中删除了一项（位置）后，列表页更新它的数据
 */
public interface ArticleAdapterListener {
    void removeItem(int position);

    void notifyDataChanged();
}
