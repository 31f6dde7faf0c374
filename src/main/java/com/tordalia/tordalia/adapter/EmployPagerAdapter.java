/*
 * A three-page pager: resume posts, a person group and an HR page. FragmentPagerAdapter calls
 * getItem only when it holds no fragment for that position, so a new fragment is built once per
 * page. A position outside 0–2 returns null.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.fragment.HRFragment;
import com.tordalia.tordalia.fragment.PersonGroup;
import com.tordalia.tordalia.fragment.ResumePostFragment;

public class EmployPagerAdapter extends FragmentPagerAdapter {

    public EmployPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ResumePostFragment();
                break;
            case 1:
                fragment = new PersonGroup();
                break;
            case 2:
                fragment = new HRFragment();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
