/*
 * Adds nothing to AdjustListView: the single two-argument constructor forwards context and
 * attributes, so the view is meant for inflation from XML.
 */
package com.tordalia.tordalia.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tordalia.tordalia.ui.widget.AdjustListView;

/**
 * 放在 ScrollView 中的列表：高度为全部内容的高度，不自己滚动（即 AdjustListView）
 */
public class ListViewMeasure extends AdjustListView {
    public ListViewMeasure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
