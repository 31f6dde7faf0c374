/*
 * Runs the launch screen in one of two modes chosen by the "first_open" preference. On first
 * launch it shows a five-page guide pager, and the last page reveals a button that clears the flag
 * and enters MainActivity. On later launches the guide is hidden, a three-second countdown starts,
 * and an ad image is requested. A timer thread decrements the counter and posts message 1 to a
 * main-thread handler, which updates the skip label or goes to MainActivity when the count reaches
 * zero. Tapping the ad forwards its link and type to MainActivity; onDestroy stops the timer,
 * pending messages and tagged requests.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.WelcomeModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.AppUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity {
    private RelativeLayout mRollHolder;
    private ViewPager mViewPager;
    private SmartTabLayout mSmartTabLayout;
    private Button mBtnExperience, mBtnJump;

    private ImageView mIvAd;
    /**
     * Seconds left before leaving the ad screen automatically. It is decremented on the timer
     * thread and read on the main thread.
     */
    private int mNeedTime = 3;
    private Timer mTimer = new Timer();
    /**
     * Filled only by a successful ad query; until then the ad click passes null extras.
     */
    private String mLink;
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @SuppressWarnings("ResourceType")
    @Override
    protected void initViews() {
        mRollHolder = (RelativeLayout) findViewById(R.id.roll_holder);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mBtnExperience = (Button) findViewById(R.id.btn_experience);
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        mBtnJump = (Button) findViewById(R.id.btn_jump);
    }

    @Override
    protected void initData() {
        if ((Boolean) SPUtils.get(this, "first_open", true)) {
            mViewPager.setAdapter(new MyPagerAdapter(this));
            mSmartTabLayout.setViewPager(mViewPager);
        } else { // 非第一次启动
            mRollHolder.setVisibility(View.GONE);
            mBtnJump.setText("跳过 " + mNeedTime + "s");
            // Ticks every second after a one-second delay: the label shows 3s, then 2s, 1s, and
            // the tick that reaches 0 leaves the screen.
            mTimer.schedule(mTimerTask, 1000, 1000);

            query();
        }
    }

    @Override
    protected void initEvents() {
        mIvAd.setOnClickListener(this);
        mBtnJump.setOnClickListener(this);
        mBtnExperience.setOnClickListener(this);

        // 第一次启动这个界面
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With five guide images, the last index is 4; only that page shows the experience
                // button.
                if (position == mViewPager.getAdapter().getCount() - 1) { // 说明是最后一个引导页
                    mBtnExperience.setVisibility(View.VISIBLE);
                } else {
                    mBtnExperience.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                // Cancelling the timer stops further ticks from starting MainActivity a second
                // time after this click.
                mTimer.cancel();
                Intent it = new Intent(mContext, MainActivity.class);
                it.putExtra("url", mLink);
                it.putExtra("type", mType);
                startActivity(it);
                finish();
                break;
            case R.id.btn_jump:
                mTimer.cancel();
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.btn_experience:
                // Clearing the flag makes every later launch take the ad/countdown path in
                // initData.
                SPUtils.put(mContext, "first_open", false);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
        }
    }

    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's background thread, so the UI update is handed to mHandler
            // instead of touching views here.
            mNeedTime--;
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Counts above zero only relabel the skip button. Reaching zero cancels the
                    // timer and opens MainActivity with no ad extras.
                    if (mNeedTime > 0) {
                        mBtnJump.setText("跳过 " + mNeedTime + "s");
                    } else {
                        mTimer.cancel();
                        Intent it = new Intent(mContext, MainActivity.class);
                        startActivity(it);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * 查询数据
     */
    private void query() {
        HttpParams httpParams = new HttpParams();
        // The app version code is sent with the ad request. The request is tagged with this
        // activity so onDestroy can cancel it.
        httpParams.put("version_app", AppUtils.getVersionCode(this), new boolean[0]);
        OkHttpUtils.get("http://passport.example/api/loadingimg2")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<WelcomeModel>(WelcomeModel.class) {

                    @Override
                    public void onSuccess(Result<WelcomeModel> result, Call call, Response response) {
                        // Status 0 counts as success: the skip button appears, the image loads
                        // into the ad view, and the link and type are kept for a click. Errors are
                        // ignored, so the countdown still ends the screen.
                        if (result.getStatus() == 0) {
                            mBtnJump.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(result.getData().getImage()).into(mIvAd);
                            mType = result.getData().getType();
                            mLink = result.getData().getLink();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        // Clears queued tick messages so none reaches the handler after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 引导页适配器
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * All five image views are built up front. instantiateItem adds the existing view for a
         * position and returns that same view as the page key, which isViewFromObject compares by
         * identity.
         */
        int ids[] = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04, R.drawable.guide_05};
        List<ImageView> imageViews = new ArrayList<>();

        public MyPagerAdapter(Context context) {
            for (int i = 0; i < ids.length; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(ids[i]);
                imageViews.add(imageView);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }
    }
}
