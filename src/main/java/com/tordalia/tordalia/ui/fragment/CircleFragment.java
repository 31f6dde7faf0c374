/*
 * Hosts a two-tab pager of dynamic lists with a publish button and a notice badge. initViews wires
 * the buttons and registers a receiver for the new-message broadcast, which onDestroy unregisters.
 * initData builds the tabs and seeds the badge from preferences, and initEvents hides publishing
 * on the second tab. mBadgeCount is written first by each badge change and then passed to
 * mBvNotice. A publish screen that returns result 106 to request 105 makes the fragment rerun
 * initData.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.DynamicMessageActivity;
import com.tordalia.tordalia.ui.activity.PublishDynamicActivity;
import com.tordalia.tordalia.ui.activity.PublishUrlActivity;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.BadgeView;
import com.tordalia.tordalia.util.SPUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class CircleFragment extends BaseFragment {
    private ImageView mIvPublish, mIvNotice;
    private BadgeView mBvNotice;
    private int mBadgeCount;

    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;
    private FragmentPagerItemAdapter mFragmentPagerItemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initViews(View v) {
        mSmartTabLayout = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        mIvPublish = (ImageView) v.findViewById(R.id.iv_publish);
        mIvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a login; without one the user is sent to log in and no publish
                // screen opens.
                if (isLogin()) {
                    Intent it = new Intent(mContext, PublishDynamicActivity.class);
                    // Request code 105 is what onActivityResult checks, so both publish screens
                    // must keep using it for the tabs to reload after posting.
                    startActivityForResult(it, 105);
                } else {
                    toLogin();
                }
            }
        });
        mIvPublish.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isLogin()) {
                    Intent it = new Intent(mContext, PublishUrlActivity.class);
                    startActivityForResult(it, 105);
                } else {
                    toLogin();
                }
                // Returning true consumes the long press so the short-click listener does not also
                // open the regular publish screen.
                return true;
            }
        });
        mIvNotice = (ImageView) v.findViewById(R.id.iv_notice);
        mIvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBadgeCount = 0;
                mBvNotice.setBadgeCount(mBadgeCount);
                Intent intent = new Intent(mContext, DynamicMessageActivity.class);
                startActivity(intent);
            }
        });
        // Found after the notice listener is set, which works because that listener only reads
        // mBvNotice when clicked.
        mBvNotice = (BadgeView) v.findViewById(R.id.bv_notice);

        // Each broadcast with this action adds one to the badge, so a stored count of 3 followed
        // by two broadcasts shows 5.
        IntentFilter intentFilter = new IntentFilter("com.tordalia.tordalia.broadcast.DYNAMIC_NEW_MSG");
        mContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initData() {
        // Tab 0 is the realtime list and tab 1 the vote list, held by the child fragment manager.
        // Each call builds a new adapter, replacing both tabs, which is how a finished publish
        // refreshes them.
        mFragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(mContext)
                .add(R.string.dynamic, DynamicRealtimeFragment.class)
                .add(R.string.topic, DynamicVoteFragment.class)
                .create());
        mViewPager.setAdapter(mFragmentPagerItemAdapter);
        mSmartTabLayout.setViewPager(mViewPager);
        // The count stored under "quan_notify" seeds the badge, falling back to 0 when nothing is
        // stored.
        mBadgeCount = (Integer) SPUtils.get(mContext, "quan_notify", 0);
        mBvNotice.setBadgeCount(mBadgeCount);
    }

    @Override
    protected void initEvents() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the vote tab, where the publish button is hidden; returning to tab
                // 0 shows it again.
                mIvPublish.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 105 paired with result 106 reloads; a cancelled publish leaves the tabs as
        // they are.
        if (requestCode == 105 && resultCode == 106) {
            initData();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBadgeCount = mBadgeCount + 1;
            mBvNotice.setBadgeCount(mBadgeCount);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(receiver);
    }
}
