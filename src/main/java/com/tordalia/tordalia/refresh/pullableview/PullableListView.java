/*
 * List for the pull-to-refresh layout: pulling down is allowed at the top and pulling up at the
 * bottom. The static helpers accept any AbsListView and are shared with the grid.
 */
package com.tordalia.tordalia.refresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * PullToRefreshLayout 中的列表：到顶时可下拉，最后一项露出底部时可上拉
 */
public class PullableListView extends ListView implements PullableView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return atTop(this);
    }

    @Override
    public boolean canPullUp() {
        return atBottom(this);
    }

    /**
     * An empty adapter counts as at top. Otherwise the first item must be visible with its top not
     * above the top padding: with padding 10, a child top of 10 passes and 9 fails.
     */
    static boolean atTop(AbsListView list) {
        return list.getCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0) != null
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /**
     * An empty adapter also counts as at bottom, so an empty list can be pulled both ways.
     * Otherwise the last item must be visible and its bottom must lie within the bottom padding.
     */
    static boolean atBottom(AbsListView list) {
        int last = list.getChildCount() - 1;
        return list.getCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1 && last >= 0
                && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
