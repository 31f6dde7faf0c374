/*
 * Adds no behaviour of its own: the only constructor passes the context and XML attributes
 * unchanged to AdjustListView, which does all measuring.
 */
package com.tordalia.tordalia.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tordalia.tordalia.ui.widget.AdjustListView;

/**
 * 放在 ScrollView 中、高度随内容展开的 ListView（即 AdjustListView）
 */
public class ListViewForScrollView extends AdjustListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
