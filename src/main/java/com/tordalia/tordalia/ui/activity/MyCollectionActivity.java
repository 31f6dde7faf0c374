/*
 * Shows three fragment pages under a SmartTabLayout strip. initViews finds the two views and
 * initData connects them, so initViews has to run first.
 */
package com.tordalia.tordalia.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.fragment.CollectionCaseFragment;
import com.tordalia.tordalia.ui.fragment.CollectionInfoFragment;
import com.tordalia.tordalia.ui.fragment.CollectionJobFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 我的收藏：职位、资讯、案例三个分页
 */
public class MyCollectionActivity extends BaseActivity {
    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initViews() {
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        // FragmentPagerItemAdapter creates each fragment from its class as its page is needed. The
        // add order gives both the page order and the tab titles.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(mContext)
                .add("职位", CollectionJobFragment.class)
                .add("资讯", CollectionInfoFragment.class)
                .add("案例", CollectionCaseFragment.class)
                .create());
        mViewPager.setAdapter(adapter);
        // Called after setAdapter, so the tab strip can read the three titles from the adapter
        // when it builds its tabs.
        mSmartTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onMyClick(View v) {
    }
}
