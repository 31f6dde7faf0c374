/*
 * A two-page pager for the password-recovery flow: a mobile page at 0 and a code page at 1. Both
 * pages come from each class's getInstance rather than being constructed here.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.fragment.FindCode;
import com.tordalia.tordalia.fragment.FindMobile;

public class FindPWDAdapter extends FragmentPagerAdapter {

	public FindPWDAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = FindMobile.getInstance();
			break;
		case 1:
			fragment = FindCode.getInstance();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
