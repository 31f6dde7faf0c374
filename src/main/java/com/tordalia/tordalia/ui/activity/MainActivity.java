/*
 * Hosts five tab fragments in R.id.realtabcontent and switches them from the children of ll_tabs.
 * selectTab adds a fragment on its first visit and later reattaches it, detaching all others.
 * initData reads the url and type extras and may start a detail or web page at once.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.fragment.CircleFragment;
import com.tordalia.tordalia.ui.fragment.ExampleFragment;
import com.tordalia.tordalia.ui.fragment.MyFragment;
import com.tordalia.tordalia.ui.fragment.RecommendFragment;
import com.tordalia.tordalia.ui.fragment.WorkFragment;

/**
 * 首页：底部五个标签（推荐、工作、案例、圈子、我的）。
 * 从启动页广告进入时带有 url 和 type，按 type 打开广告指向的页面。
 */
public class MainActivity extends BaseActivity {
    /**
     * The order must match the order of the children in ll_tabs, because a tapped child's index
     * selects the entry. Each class's simple name also serves as its fragment tag.
     */
    private static final Class<?>[] TAB_FRAGMENTS = {RecommendFragment.class, WorkFragment.class,
            ExampleFragment.class, CircleFragment.class, MyFragment.class};

    private LinearLayout mLlTabs;
    /**
     * -1 means no tab has been shown yet, so the first selectTab(0) passes the same-tab check and
     * skips clearing an old selection.
     */
    private int mCurrentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        mLlTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        for (int i = 0; i < mLlTabs.getChildCount(); i++) {
            // Every direct child of the tab bar is routed to onMyClick.
            mLlTabs.getChildAt(i).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    protected void initData() {
        openAd(getIntent().getStringExtra("url"), getIntent().getStringExtra("type"));
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onMyClick(View v) {
        // v must be a direct child of mLlTabs; indexOfChild gives -1 otherwise, and
        // TAB_FRAGMENTS[-1] would throw.
        selectTab(mLlTabs.indexOfChild(v));
    }

    /**
     * 切换标签：上一个标签的 Fragment 被 detach（视图销毁），新标签的 Fragment 重新 attach，
     * 同一时间只有一个标签的视图在界面中
     */
    private void selectTab(int index) {
        // A tap on the current tab returns before any transaction, so a fragment is never added
        // twice.
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentTab >= 0) {
            mLlTabs.getChildAt(mCurrentTab).setSelected(false);
        }
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            Fragment other = fm.findFragmentByTag(TAB_FRAGMENTS[i].getSimpleName());
            // Looking up all five tags also catches fragments the FragmentManager has restored,
            // not only the one tracked by mCurrentTab.
            if (i != index && other != null && !other.isDetached()) {
                ft.detach(other);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAB_FRAGMENTS[index].getSimpleName());
        // First visit: the fragment is built by class name through its no-argument constructor.
        // Later visits reattach the same instance, which rebuilds its view.
        if (fragment == null) {
            ft.add(R.id.realtabcontent, Fragment.instantiate(this, TAB_FRAGMENTS[index].getName()), TAB_FRAGMENTS[index].getSimpleName());
        } else {
            ft.attach(fragment);
        }
        // commit is asynchronous, so the fragment switch happens on a later pass of the main loop,
        // while the tab highlight below changes right away.
        ft.commit();
        mLlTabs.getChildAt(index).setSelected(true);
        mCurrentTab = index;
    }

    /**
     * 广告链接：job 打开职位，company 打开公司，url 打开网页，与首页轮播图的跳转一致
     */
    private void openAd(String url, String type) {
        // The null check on type matters because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(url) || type == null) {
            return;
        }
        Intent it = null;
        // For job and company, url carries the id. Any other type leaves it null, and nothing
        // starts.
        switch (type) {
            case "job":
                it = new Intent(mContext, JobDetailsActivity.class);
                it.putExtra("jobId", url);
                break;
            case "company":
                it = new Intent(mContext, CompanyDetailsActivity.class);
                it.putExtra("companyId", url);
                break;
            case "url":
                it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", url);
                break;
        }
        if (it != null) {
            startActivity(it);
        }
    }
}
