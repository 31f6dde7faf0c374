/*
 * Keeps LeadingActivity.currentPage in step with the guide pager by writing the selected page
 * index into it on each page change.
 */
package com.tordalia.tordalia.activity;

import android.support.v4.view.ViewPager;

/**
 * 引导页翻页时记下当前页
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final LeadingActivity activity;

    public PageChangeListener(LeadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Written straight into the activity's field; ViewPager positions start at zero.
        activity.currentPage = position;
    }
}
