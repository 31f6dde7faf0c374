/*
 * Shows the first-run guide: a ViewPager of four image fragments with a CircleIndicator of dots. A
 * "skip" flag in the "welcome" preferences sends the user straight to WelcomeActivity, and
 * markWelcomeSkipped is what sets that flag. The skip button and page changes are handled by
 * SkipClickListener and PageChangeListener, which both receive this activity. nextPage advances
 * one page and stops at the last one.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.LeadAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.fragment.LeadFrament;
import com.tordalia.tordalia.ui.guide.CircleIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 * <p>
 *     启动app显示引导页面，显示完引导页面跳转到欢迎页面
 * </p>
 */

public class LeadingActivity extends BaseActivity {

    /**
     * 片段集合
     */
    List<Fragment> fragments;

    /**
     * viewpager视图
     */
    @ViewInject(R.id.leading_pager)
    ViewPager pager;

    /**
     * 跳过按钮
     */
    @ViewInject(R.id.skip_button)
    ImageButton skipButton;

    /**
     * 小点
     */
    private CircleIndicator indicator;

    /**
     * 当前页面
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断是否显示过欢迎页面
        SharedPreferences settings = getSharedPreferences("welcome", Context.MODE_PRIVATE);
        // The flag defaults to false, so on a first run the guide is shown.
        boolean isSkip = settings.getBoolean("skip",false);
        if(isSkip){
            // finish() does not return from onCreate, so the rest of this method still builds the
            // pager even when the user is forwarded.
            goToWelcome();
        }

        setContentView(R.layout.activity_leading);
        ViewUtils.inject(this);
        LeadAdapter adapter = new LeadAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();

        initFragments();

        //设置功能欢迎界面片段集合
        adapter.setFragments(fragments);

        //为viewpager设置引导适配器
        pager.setAdapter(adapter);

        indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        initPageListener();
        initSkipButton();
        initPageListener();
    }

    /**
     * 初始化引导页面加载的片段
     */
    public void initFragments(){
        // Pages appear in list order, so the images show as first, third, second, fourth.
        LeadFrament fragment1 = new LeadFrament();
        fragment1.setImageRes(R.mipmap.guide_first);

        LeadFrament fragment2 = new LeadFrament();
        fragment2.setImageRes(R.mipmap.guide_third);

        LeadFrament fragment3 = new LeadFrament();
        fragment3.setImageRes(R.mipmap.guide_second);

        LeadFrament fragment4 = new LeadFrament();
        fragment4.setImageRes(R.mipmap.guide_fourth);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
    }

    /**
     * 标记欢迎页面已读
     */
    public void markWelcomeSkipped(){
        // Setting this flag makes onCreate forward to WelcomeActivity on later launches. commit()
        // writes synchronously, and its boolean result is ignored.
        SharedPreferences mSharedPreferences = getSharedPreferences("welcome", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putBoolean("skip", true);
        e.commit();
    }

    /**
     * 跳转下一页
     */
    public void nextPage(){
        // With four fragments the last index is 3: from page 2 this moves to 3, and on page 3 it
        // does nothing.
        if (pager.getCurrentItem() < fragments.size() - 1)
            pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    /**
     * 点击后跳转
     */
    private void initSkipButton() {
        skipButton.setOnClickListener(new SkipClickListener(this));
    }

    /**
     * 页面监听
     */
    public void initPageListener() {
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 跳转到欢迎页面
     */
    void goToWelcome(){
        Intent intent = new Intent(LeadingActivity.this, WelcomeActivity.class);
        // WelcomeActivity receives "judge" set to true on this path.
        intent.putExtra("judge",true);
        startActivity(intent);
        finish();
    }

}
