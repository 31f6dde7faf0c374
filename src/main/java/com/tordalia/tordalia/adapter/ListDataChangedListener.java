/*
 * Callbacks ArticleAdapter makes after a delete succeeds, onItemDeleted first and then
 * onDataChanged.
 */
package com.tordalia.tordalia.adapter;

/**
 * 收藏列表中删除了一项（位置）后，列表页更新它的数据
 */
public interface ListDataChangedListener {
    void onItemDeleted(int position);

    void onDataChanged();
}
