/*
 * Callback HRListAdapter makes after it has removed a deleted row.
 */
package com.tordalia.tordalia.adapter;

/**
 * 收藏的猎头列表中删除了一项后，列表页刷新
 */
public interface HRAdapterListener {
    void notifyDataChanged();
}
