/*
 * Maps the collect interfaces onto a case page. Edit mode switches the delete state on or off. An
 * unfavoured article calls onItemDeleted(-1) and then onDataChanged, and the article id is not
 * used.
 */
package com.tordalia.tordalia.listener;

import com.tordalia.tordalia.adapter.ListDataChangedListener;

/**
 * 收藏页的案例页：编辑模式即删除状态；详情页取消了收藏时从列表中移除
 */
public interface CollectFragment extends com.tordalia.tordalia.collect.CollectFragment, ArticleCallback, ListDataChangedListener {
    void setDeleteState(boolean state);

    @Override
    default void setEditMode(boolean editMode) {
        setDeleteState(editMode);
    }

    @Override
    default void onArticleUnfavored(int id) {
        onItemDeleted(-1);
        onDataChanged();
    }
}
