/*
 * Grid that can sit inside the pull-to-refresh layout. It answers the pull checks with
 * PullableListView's static atTop and atBottom, so both widgets follow one rule set.
 */
package com.tordalia.tordalia.refresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * PullToRefreshLayout 中的网格，规则同 PullableListView
 */
public class PullableGridView extends GridView implements PullableView {

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return PullableListView.atTop(this);
    }

    @Override
    public boolean canPullUp() {
        return PullableListView.atBottom(this);
    }
}
