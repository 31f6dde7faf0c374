/*
 * Screen callbacks for paged article lists; only the first three must be implemented.
 */
package com.tordalia.tordalia.delegate;

/**
 * 新闻、案例列表页：加载中、加载完、列表为空，搜索没有结果（默认按出错显示）
 */
public interface PagerListener {
    void showLoading();

    void hideLoading();

    void showEmpty(int page, boolean refresh);

    default void showError(int page, boolean refresh) {
    }

    /**
     * With both defaults in place, an empty search shows nothing unless one of them is overridden.
     */
    default void showSearchEmpty(int page, boolean refresh) {
        showError(page, refresh);
    }

    /** 按关键字搜索 */
    default void search(String query) {
    }
}
