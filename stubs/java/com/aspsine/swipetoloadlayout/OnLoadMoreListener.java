/* Stand-in for aspsine swipetoloadlayout: pull-up callback. */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
