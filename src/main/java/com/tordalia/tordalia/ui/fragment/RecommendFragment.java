/*
 * Hosts five child tabs in a ViewPager linked to a SmartTabLayout, plus a search button. It keeps
 * "new" badges on the cases, order and active tabs. A broadcast receiver, registered in initViews
 * and unregistered in onDestroyView, shows a badge according to the intent's type extra. Selecting
 * that tab's page hides it again.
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
import com.tordalia.tordalia.ui.activity.RecommendSearchActivity;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.BadgeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;

/**
 * 推荐
 */
public class RecommendFragment extends BaseFragment {
    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;
    private BadgeView mBvActive;
    private BadgeView mBvCase;
    private BadgeView mBvOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews(View v) {
        mSmartTabLayout = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);

        ((ImageView) v.findViewById(R.id.iv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "recommend_serch_click");
                Intent it=new Intent(mContext, RecommendSearchActivity.class);
                startActivity(it);
            }
        });

        mBvCase = (BadgeView) v.findViewById(R.id.bv_case);
        mBvCase.setHighLightMode();
        mBvCase.setVisibility(View.GONE);
        mBvOrder = (BadgeView) v.findViewById(R.id.bv_order);
        mBvOrder.setHighLightMode();
        mBvOrder.setVisibility(View.GONE);
        mBvActive = (BadgeView) v.findViewById(R.id.bv_active);
        mBvActive.setHighLightMode();
        mBvActive.setVisibility(View.GONE);

        // Registered on mContext and balanced by unregisterReceiver in onDestroyView, so each
        // created view registers once and releases once.
        IntentFilter intentFilter = new IntentFilter("com.tordalia.tordalia.broadcast.RECOMMEND_NEW_MSG");
        mContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initData() {
        // 1. Create a fragment pager adapter
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(mContext)
                .add(R.string.recommend, RecommendFragment2.class)
                .add(R.string.information, InformationFragment.class)
                .add(R.string.cases, CaseFragment.class)
                .add(R.string.order, OrderFragment.class)
                .add(R.string.active, ActiveFragment.class)
                .create());
        // 2. Set adapter for view pager
        mViewPager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every tab alive, so switching tabs never rebuilds a
        // child such as OrderFragment and its loaded list.
        mViewPager.setOffscreenPageLimit(4);

        // 3. Set view pager for smart tab layout
        mSmartTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initEvents() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 2 to 4 have badges; selecting page 0 or 1 changes nothing.
                switch (position) {
                    case 2:
                        mBvCase.setVisibility(View.GONE);
                        break;
                    case 3:
                        mBvOrder.setVisibility(View.GONE);
                        break;
                    case 4:
                        mBvActive.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in initViews. After this no badge updates arrive
        // until a new view registers again.
        mContext.unregisterReceiver(receiver);
    }

    @Override
    protected void onMyClick(View v) {

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1 and is ignored, as is any value other than 0 to 2. The type
            // is offset from the page positions: for example, type 1 shows mBvOrder, which is
            // cleared when page 3 is selected.
            int type = intent.getIntExtra("type", -1);
            if (!(type == -1)) {
                switch (type) {
                    case 0:
                        mBvCase.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mBvOrder.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mBvActive.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };
}
