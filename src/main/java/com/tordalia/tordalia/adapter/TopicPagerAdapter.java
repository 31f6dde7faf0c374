/*
 * A two-page pager for topics, with hot topics at 0 and latest topics at 1. Each getItem call
 * builds a new fragment, and any other position returns null.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.fragment.TopicHotFragment;
import com.tordalia.tordalia.fragment.TopicLatestFragment;

public class TopicPagerAdapter extends FragmentPagerAdapter {

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new TopicHotFragment();
			break;
		case 1:
			fragment = new TopicLatestFragment();
			break;

		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	public TopicPagerAdapter(FragmentManager fm) {
		super(fm);
	}

}
