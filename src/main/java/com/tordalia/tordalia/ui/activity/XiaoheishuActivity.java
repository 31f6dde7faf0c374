/*
 * Displays a sequence of pictures loaded from a URL passed in the launching intent, with a row of
 * week labels and a row of day labels kept in step with a ViewPager, plus buttons to share, buy or
 * close. query fetches a XiaoheishuModel into mXiaoheishuModel, then setData labels the radio
 * buttons from its week and date lists, builds the pager over its pic list and jumps to the last
 * entry. A day tap moves the pager, and each page change checks the matching button in both rows.
 * Sharing and buying read mXiaoheishuModel and are ignored until it has loaded.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.XiaoheishuModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.ScreenUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.Call;
import okhttp3.Response;

public class XiaoheishuActivity extends BaseActivity {
    private RadioGroup mRgWeek;
    private RadioGroup mRgDay;
    private ViewPager mViewPager;
    private ImageView mIvSina;
    private ImageView mIvBuy;
    private ImageView mIvWxcircle;
    private ImageView mIvClose;

    /**
     * Null until the first successful response; the buy and share actions check it and do nothing
     * before then.
     */
    private XiaoheishuModel mXiaoheishuModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiaoheishu;
    }

    @Override
    protected void initViews() {
        mRgWeek = (RadioGroup) findViewById(R.id.rg_week);
        mRgDay = (RadioGroup) findViewById(R.id.rg_day);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mIvSina = (ImageView) findViewById(R.id.iv_sina);
        mIvBuy = (ImageView) findViewById(R.id.iv_buy);
        mIvWxcircle = (ImageView) findViewById(R.id.iv_wxcircle);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        // On screens reporting at least 2030 pixels in height, the pager is resized to full width
        // with a height equal to the screen width, starting from a copy of its current layout
        // params.
        if (ScreenUtils.getScreenHeight(mContext) >= 2030) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mViewPager.getLayoutParams());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtils.getScreenWidth(mContext);
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initEvents() {
        mRgDay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // onPageSelected checks buttons in code, which also fires this listener; reacting
                // only to a pressed button keeps those calls from moving the pager again.
                if (mRgDay.findViewById(checkedId).isPressed()) {
                    // The checked button's child index is used as the page index, so the day
                    // buttons must be the group's children in page order.
                    int index = mRgDay.indexOfChild(mRgDay.findViewById(checkedId));
                    mViewPager.setCurrentItem(index);
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps both radio rows on the page just shown; each group needs a RadioButton child
            // at every page index.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRgWeek.getChildAt(position)).setChecked(true);
                ((RadioButton) mRgDay.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mIvSina.setOnClickListener(this);
        mIvBuy.setOnClickListener(this);
        mIvWxcircle.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_sina:
                // The event is logged even when sharePoster returns early because no data has
                // loaded yet.
                MobclickAgent.onEvent(mContext, "xiaoheishu_page_sina_click");
                sharePoster(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_buy:
                // Without loaded data there is no purchase link, so the tap is ignored.
                if (mXiaoheishuModel == null) {
                    break;
                }
                MobclickAgent.onEvent(mContext, "xiaoheishu_page_buy_click");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", mXiaoheishuModel.getBuy_link());
                startActivity(intent);
                break;
            case R.id.iv_wxcircle:
                MobclickAgent.onEvent(mContext, "xiaoheishu_page_wxcircle_click");
                sharePoster(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    private void query() {
        showProgressDialog("正在加载");

        HttpParams httpParams = new HttpParams();

        // The endpoint comes entirely from the launching intent's url extra, and no query
        // parameters are added.
        OkHttpUtils.get(getIntent().getStringExtra("url")).tag(this)
                .cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE)
                .params(httpParams).execute(new JsonCallback<XiaoheishuModel>(XiaoheishuModel.class) {
            @Override
            public void onSuccess(Result<XiaoheishuModel> result, Call call, Response response) {
                // Closed first so the dialog goes away whatever the result holds.
                hideProgressDialog();
                if (result != null) {
                    // Only on status 0 is the model stored and the views filled.
                    if (result.getStatus() == 0) {
                        mXiaoheishuModel = result.getData();
                        setData();
                    } else {
                        ToastUtils.showShort(mContext, result.getInfo());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                PromptUtils.showError(mContext, response);
                hideProgressDialog();
            }
        });
    }

    private void setData() {
        // Labels the first week.size() buttons in order, so the group must have at least that many
        // RadioButton children; the last label is then checked.
        for (int i = 0; i < mXiaoheishuModel.getWeek().size(); i++) {
            ((RadioButton) mRgWeek.getChildAt(i)).setText(mXiaoheishuModel.getWeek().get(i));
        }
        ((RadioButton) mRgWeek.getChildAt(mXiaoheishuModel.getWeek().size() - 1)).setChecked(true);

        // The day row follows the same rule using the date list.
        for (int i = 0; i < mXiaoheishuModel.getDate().size(); i++) {
            ((RadioButton) mRgDay.getChildAt(i)).setText(mXiaoheishuModel.getDate().get(i));
        }
        ((RadioButton) mRgDay.getChildAt(mXiaoheishuModel.getDate().size() - 1)).setChecked(true);

        // Each page is a single ImageView created on demand and removed when the pager discards
        // it; since instantiateItem returns the view itself, isViewFromObject compares by
        // identity.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mXiaoheishuModel.getPic().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(XiaoheishuActivity.this);
                // FIT_XY stretches each picture to the page size without keeping its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                container.addView(imageView);
                Glide.with(XiaoheishuActivity.this).load(mXiaoheishuModel.getPic().get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // Opens on the last picture, matching the last week and day buttons checked above; with 7
        // pictures this selects page 6.
        mViewPager.setCurrentItem(mXiaoheishuModel.getPic().size() - 1);
    }

    private void sharePoster(SHARE_MEDIA shareMedia) {
        if (mXiaoheishuModel == null) {
            return;
        }
        // The share list is indexed by the current page, so it is expected to run parallel to the
        // pic list; the chosen entry goes to shareImage with the requested platform.
        String pic = mXiaoheishuModel.getShare().get(mViewPager.getCurrentItem());
        shareImage(shareMedia, pic);
    }
}
