/*
 * A four-tab main pager. initFragments creates the four page fragments into public fields, and
 * getItem hands them out by position. initFragments must run before the pager asks for items;
 * otherwise getItem returns the still-null fields.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.fragment.ClassicCasePager;
import com.tordalia.tordalia.fragment.NewsPager;
import com.tordalia.tordalia.fragment.QiuCPager;
import com.tordalia.tordalia.fragment.SimpleWeikeFragment;

public class MainPageFragementAdapter extends FragmentPagerAdapter {

    public QiuCPager qiuCPager;
    public SimpleWeikeFragment simpleWeikeFragment;
    public NewsPager newsPager;
    public ClassicCasePager classicCasePager;

    public MainPageFragementAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 四个主页的页面都在这个方法中进行初始化
     */
    public void initFragments() {
        qiuCPager = new QiuCPager();
        simpleWeikeFragment = new SimpleWeikeFragment();
        newsPager = new NewsPager();
        classicCasePager = new ClassicCasePager();

    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Tab order differs from creation order: 0 news, 1 classic cases, 2 the Weike page, 3 the
        // QiuC page.
        switch (position) {
            case 0:
                fragment = newsPager;
                break;
            case 1:
                fragment = classicCasePager;
                break;
            case 2:
                fragment = simpleWeikeFragment;
                break;
            case 3:
                fragment = qiuCPager;
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

}
