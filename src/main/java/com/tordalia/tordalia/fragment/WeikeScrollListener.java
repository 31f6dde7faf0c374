/*
 * Hides the publish button when the list scrolls down and shows it when the list scrolls up,
 * judging direction by the first visible item.
 */
package com.tordalia.tordalia.fragment;

import android.widget.AbsListView;

/**
 * 微客列表向下翻时把发布按钮移出，向上翻时移回
 */
class WeikeScrollListener implements AbsListView.OnScrollListener {
    private final SimpleWeikeFragment fragment;
    /**
     * First visible position from the previous onScroll call; it starts at 0.
     */
    private int lastFirst;

    WeikeScrollListener(SimpleWeikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, moving from item 3 to 4 hides the button and moving from 4 to 2 shows it;
        // an unchanged position does nothing.
        if (firstVisibleItem > lastFirst) {
            fragment.hideBar(fragment.publishButton);
        } else if (firstVisibleItem < lastFirst) {
            fragment.showBar(fragment.publishButton);
        }
        lastFirst = firstVisibleItem;
    }
}
