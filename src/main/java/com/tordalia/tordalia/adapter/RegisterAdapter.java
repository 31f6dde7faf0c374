/*
 * A two-page pager for registration: a mobile page at 0 and a code page at 1. Both come from each
 * class's getInstance, and any other position returns null.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.fragment.RegisterCode;
import com.tordalia.tordalia.fragment.RegisterMobile;

public class RegisterAdapter extends FragmentPagerAdapter {

	public RegisterAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = RegisterMobile.getInstance();
			break;
		case 1:
			fragment = RegisterCode.getInstance();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
