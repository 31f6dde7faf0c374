/*
 * Extends ExpandableListView only with setHeaderView, which expands every group of the adapter
 * already set.
 */
package com.tordalia.tordalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 分组列表（供需分类）：设组标题视图时把各组展开
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view argument is not used; call this after setting the adapter, because with no adapter
     * the loop condition fails at once and nothing expands.
     */
    public void setHeaderView(View view) {
        for (int i = 0; getExpandableListAdapter() != null && i < getExpandableListAdapter().getGroupCount(); i++) {
            expandGroup(i);
        }
    }
}
