/*
 * A two-page pager for password reset, with step one at position 0 and step two at position 1.
 * Both come from each class's getInstance, and any other position returns null.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordalia.tordalia.fragment.ResetPasswordOne;
import com.tordalia.tordalia.fragment.ResetPasswordTwo;

public class ResetPwdAdapter extends FragmentPagerAdapter {
	public ResetPwdAdapter(FragmentManager fm) {
		super(fm);
	}


	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = ResetPasswordOne.getInstance();
			break;
		case 1:
			fragment = ResetPasswordTwo.getInstance();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
