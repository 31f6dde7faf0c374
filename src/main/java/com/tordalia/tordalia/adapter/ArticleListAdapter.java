/*
 * Replaces ArticleAdapter's delete handling with ArticleAdapterListener, so a
 * ListDataChangedListener set on this adapter is not called.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.ArticleItemBean;

import java.util.List;

/**
 * 收藏的新闻列表（见 ArticleAdapter），删除后通知 ArticleAdapterListener
 */
public class ArticleListAdapter extends ArticleAdapter {

    boolean collectMode;
    ArticleAdapterListener listener;

    public ArticleListAdapter(Context context, List<ArticleItemBean> articles) {
        super(context, articles);
    }

    public void setCollectMode(boolean collectMode) {
        this.collectMode = collectMode;
    }

    public void setListener(ArticleAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    void onDeleted(int position) {
        // setListener must have been called before a delete succeeds; removeItem runs before
        // notifyDataChanged.
        listener.removeItem(position);
        listener.notifyDataChanged();
    }
}
