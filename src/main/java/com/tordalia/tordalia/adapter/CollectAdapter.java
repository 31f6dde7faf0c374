/*
 * Pager adapter serving the favourites screen's pages from a list of fragments.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 收藏页的四页
 */
public class CollectAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public CollectAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be called before the pager asks for a count, since getCount and getItem read this list
     * directly.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
