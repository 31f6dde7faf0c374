/*
 * A pager adapter over a fragment list fixed at construction. Because it is a
 * FragmentStatePagerAdapter, pages that leave the retained range are removed, with their saved
 * state kept for when they come back.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MessageAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public MessageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}
