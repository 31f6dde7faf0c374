/*
 * Joins the collect package's CollectFragment with ArticleCallback, adding no-op hooks that
 * implementers override.
 */
package com.tordalia.tordalia.callback;

/**
 * 收藏页的新闻、职位、猎头页：删除了一项、数据变了；详情页取消了收藏（result 为 0）时从列表中移除
 */
public interface CollectFragment extends com.tordalia.tordalia.collect.CollectFragment, ArticleCallback {
    default void removeItem(int position) {
    }

    default void notifyDataChanged() {
    }

    @Override
    default void onResult(int result) {
        // Any other result does nothing; removal runs before the refresh so the refresh sees the
        // updated data.
        if (result == 0) {
            removeItem(-1);
            notifyDataChanged();
        }
    }
}
