/*
 * Adds no behaviour of its own: the only constructor passes the context and XML attributes
 * unchanged to AdjustGridView, which does all measuring.
 */
package com.tordalia.tordalia.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tordalia.tordalia.ui.widget.AdjustGridView;

/**
 * 放在 ScrollView 中、高度随内容展开的 GridView（即 AdjustGridView）
 */
public class GridViewForScrollView extends AdjustGridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
