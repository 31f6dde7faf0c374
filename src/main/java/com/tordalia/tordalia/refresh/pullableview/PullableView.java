/*
 * Contract the pull-to-refresh layout queries before letting content be pulled either way.
 */
package com.tordalia.tordalia.refresh.pullableview;

/**
 * PullToRefreshLayout 中间的内容控件：是否已到顶部（可下拉）、已到底部（可上拉）
 */
public interface PullableView {
    boolean canPullDown();

    boolean canPullUp();
}
