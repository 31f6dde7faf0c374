/*
 * Article rows for the favourites list, removed on the server with the item's own type.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.ArticleItemBean;

import java.util.List;

/**
 * 新闻、案例列表：每行标题和摘要；收藏页中可删除（见 CollectRowsAdapter），删除后通知 ListDataChangedListener
 */
public class ArticleAdapter extends CollectRowsAdapter<ArticleItemBean> {

    ListDataChangedListener dataChangedListener;

    public ArticleAdapter(Context context, List<ArticleItemBean> articles) {
        super(context, articles);
    }

    public void setDataChangedListener(ListDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    @Override
    String title(ArticleItemBean item) {
        return item.getTitle();
    }

    @Override
    String detail(ArticleItemBean item) {
        return item.getShortDesc();
    }

    @Override
    String favouriteId(ArticleItemBean item) {
        // The numeric id is sent as text, so 42 becomes "42".
        return String.valueOf(item.getId());
    }

    @Override
    int favouriteType(ArticleItemBean item) {
        return item.getType();
    }

    @Override
    void onDeleted(int position) {
        // With no listener set, a successful delete changes nothing here; the position is reported
        // first so the page drops that row before it refreshes.
        if (dataChangedListener != null) {
            dataChangedListener.onItemDeleted(position);
            dataChangedListener.onDataChanged();
        }
    }
}
