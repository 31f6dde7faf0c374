/*
 * Shows a top-ten list chosen by the "id" intent extra, with one page per item in a ViewPager.
 * initData reads the id and calls query. A status 0 response is stored in mTopTenModel, the pager
 * is filled, and the share title, cut to 10 characters, becomes the title bar text. Each page's
 * fragment is created up front in mFragments. Selecting a page calls its open() and blurs that
 * item's thumbnail into the background image. The right title-bar icon opens a share panel built
 * from the model's share fields, and finished shares are logged with their platform.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.TopTenModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.fragment.TopTenCommonFragment;
import com.tordalia.tordalia.ui.widget.popup.SocializePopupWindow;
import com.tordalia.tordalia.ui.widget.transition.CustPagerTransformer;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Response;

public class TopTenActivity extends BaseActivity {

    private String mId;

    private List<TopTenCommonFragment> mFragments = new ArrayList<>();
    private TopTenModel mTopTenModel;
    private ImageView mImageView;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_ten;
    }

    @Override
    protected void initViews() {
        mImageView = (ImageView) findViewById(R.id.imageview);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        mId = getIntent().getStringExtra("id");
        query();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onMyClick(View v) {

    }

    private void fillViewPager() {

        mViewPager.setPageTransformer(false, new CustPagerTransformer(this));

        // Every item gets its fragment here, before the adapter exists, so getItem and
        // onPageSelected can index mFragments by position.
        for (int i = 0; i < mTopTenModel.getItems().size(); i++) {
            mFragments.add(new TopTenCommonFragment());
        }
        // getItem hands back the stored fragment for that position and binds it to the matching
        // item each time, so a page rebuilt by the state adapter gets its data again.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                TopTenCommonFragment topTenCommonFragment = mFragments.get(position);
                topTenCommonFragment.bindData(mTopTenModel.getItems().get(position));
                return topTenCommonFragment;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Selecting a page opens its fragment and reloads the background with that item's
            // thumbnail blurred at radius 8. The app background colour fills in while it loads or
            // if it fails.
            @Override
            public void onPageSelected(int position) {
                TopTenCommonFragment topTenCommonFragment = mFragments.get(position);
                topTenCommonFragment.open();

                Glide.with(mContext).load(mTopTenModel.getItems().get(position).getThumb()).placeholder(R.color.app_background_color).error(R.color.app_background_color).bitmapTransform(new BlurTransformation(mContext, 8)).into(mImageView);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ViewPager does not call onPageSelected for the page shown first, so item 0's blurred
        // thumbnail is loaded directly here.
        Glide.with(mContext).load(mTopTenModel.getItems().get(0).getThumb()).bitmapTransform(new BlurTransformation(mContext, 8)).into(mImageView);

        // Page 0 is opened after a 1000 ms delay instead of at once; later pages are opened from
        // onPageSelected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TopTenCommonFragment topTenCommonFragment = mFragments.get(0);
                topTenCommonFragment.open();
            }
        }, 1000);
    }

    public void query() {
        showProgressDialog("正在加载");

        HttpParams params = new HttpParams();

        OkHttpUtils.get("http://api.service.example/app_2/api/topten/" + mId).tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .params(params)     //
                .execute(new JsonCallback<TopTenModel>(TopTenModel.class) {
                    @Override
                    public void onSuccess(Result<TopTenModel> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // 请求成功
                            mTopTenModel = result.getData();
                            // The pager is filled before the title is set, and both use the model
                            // just stored.
                            fillViewPager();
                            String title = mTopTenModel.getShare().getTitle();
                            // Longer titles are cut to 10 characters plus "...": a 14-character
                            // title shows its first 10 characters then "...".
                            if (title.length() > 10) {
                                title = title.substring(0, 10) + "...";
                            }
                            mTitleBar.setTitleText(title);
                        } else {
                            // 请求失败
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // The progress dialog is hidden after a success or failure status alike.
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }


    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        // The click is counted before the null check, so taps made before loading finishes are
        // counted too.
        MobclickAgent.onEvent(this, "share_topten_click");
        // Until query has stored a model there are no share fields, so the panel is not shown.
        if (mTopTenModel == null) {
            return;
        }
        showSocializePanel(mTopTenModel.getShare().getTitle(), mTopTenModel.getShare().getDescription(), mTopTenModel.getShare().getThumb(), mTopTenModel.getShare().getUrl());
    }

    @Override
    protected void onShareResult(SHARE_MEDIA share_media) {
        super.onShareResult(share_media);
        //统计分享成功数
        HashMap<String, String> umListStr = new HashMap<>();
        // Concatenating with "" turns the SHARE_MEDIA value into its name string for the analytics
        // map.
        umListStr.put("platform", share_media + "");
        MobclickAgent.onEvent(this, "share_topten_success", umListStr);
    }

    /**
     * 显示分享面板
     */
    private void showSocializePanel(final String title, final String text, final String imageUrl, final String targetUrl) {
        SocializePopupWindow socializePopupWindow = new SocializePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Panel rows 0, 1, 2, 4 and 5 each pick a share platform and fall through to
                // share().
                SHARE_MEDIA media = null;
                switch (position) {
                    case 0:
                        media = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1:
                        media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2:
                        media = SHARE_MEDIA.SINA;
                        break;
                    // Row 3 never calls share(). A logged-in user gets the in-app publish screen,
                    // with this list's id as targetUrl and type 13. Anyone else is sent to log in.
                    case 3:
                        if (isLogin()) {
                            Intent it = new Intent(mContext, PublishShareActivity.class);
                            it.putExtra("title", title);
                            it.putExtra("imageUrl", imageUrl);
                            it.putExtra("targetUrl", mId);
                            it.putExtra("type", 13);
                            startActivity(it);
                        } else {
                            toLogin();
                        }
                        return;
                    case 4:
                        media = SHARE_MEDIA.QQ;
                        break;
                    case 5:
                        media = SHARE_MEDIA.QZONE;
                        break;
                }
                share(media, title, text, imageUrl, targetUrl);
            }
        });
        socializePopupWindow.show(new View(this));
    }
}
