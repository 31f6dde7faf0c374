/*
 * Replaces the height spec passed to GridView with a near-unbounded AT_MOST spec, keeping the
 * width spec as given.
 */
package com.tordalia.tordalia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView,高度随内容全部展开,可放在 ScrollView 或列表项里
 */
public class AdjustGridView extends GridView {

    public AdjustGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit; AT_MOST with that bound lets the grid measure every row and take their full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
