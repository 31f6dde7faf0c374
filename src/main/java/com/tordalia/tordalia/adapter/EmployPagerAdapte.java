/*
 * A pager adapter with three pages: resume posts, a person group and person send. Each getItem
 * call builds a new fragment. Any position outside 0–2 returns null.
 */
package com.tordalia.tordalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.fragment.PersonGroup;
import com.tordalia.tordalia.fragment.PersonSendFragment;
import com.tordalia.tordalia.fragment.ResumePostFragment;

public class EmployPagerAdapte extends FragmentPagerAdapter {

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
                fragment = new PersonSendFragment();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * The only constructor is protected, so only subclasses or code in this package can create
     * one, and it hands null to FragmentPagerAdapter as the FragmentManager.
     */
    protected EmployPagerAdapte() {
        super(null);
    }

}
