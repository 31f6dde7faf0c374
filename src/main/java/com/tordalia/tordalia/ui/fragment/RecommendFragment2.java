/*
 * Shows a recommendation feed made of a banner carousel, used as the list header, above a paged
 * list loaded from a remote API, with pull-to-refresh and load-more driven by the swipe layout.
 * initViews finds the views and builds the header, initData creates the shared lists and adapters
 * and then requests the banners and the first page, and initEvents wires up the listeners. query
 * pages through results using mPage and mHasNextPage and clears the list when page 0 arrives.
 * queryBannerSpecial appends further pages into the nested items of the fourth list entry whenever
 * its inner adapter asks for more. Taps route to detail, poll, comment or web screens, while the
 * first list row opens a dialog whose share choices render the poster layout into a bitmap.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ActiveModel;
import com.tordalia.tordalia.model.BannerModel;
import com.tordalia.tordalia.model.RecommendModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.PublishDynamicActivity;
import com.tordalia.tordalia.ui.activity.VoteCommentActivity2;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.adapter.BannerAdapter;
import com.tordalia.tordalia.ui.adapter.RecommendAdapter;
import com.tordalia.tordalia.ui.adapter.SpecialAdapter;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.dialog.XiaoheishuDialog;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.AppUtils;
import com.tordalia.tordalia.util.FileUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.RegexUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendFragment2 extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;//列表
    private List<BannerModel> mBannerModels;//banner数据
    private List<RecommendModel> mRecommendModels;//推荐列表数据
    private RecommendAdapter mRecommendAdapter;
    /**
     * Zero-based index of the next recommendation page to request; reset to 0 on refresh so the
     * next successful response replaces the list rather than appending.
     */
    private int mPage = 0;
    /**
     * Becomes true once a non-empty page has been added, and gates the date rewrite in onResume so
     * that it only runs after the list has received items.
     */
    private boolean mLoaded = false;
    private RollPagerView mRollPagerView;
    private BannerAdapter mBannerAdapter;
    private View mHeaderView;
    /**
     * True when the last page came back full, meaning more may exist; onLoadMore checks it before
     * requesting.
     */
    private boolean mHasNextPage;
    /**
     * Page number for the nested special-items request; starts at 1 and goes back to 1 on refresh.
     */
    private int mSpecialPage = 1;
    /**
     * Layout holding posterImg; its drawing cache is captured to produce the image that gets
     * shared.
     */
    private RelativeLayout poster;

    private ImageView posterImg;

    @Override
    public void onResume() {
        super.onResume();
        // Rewrites the first item's post time to today's month/day on every resume. Calendar.MONTH
        // is zero-based, hence the +1: MONTH 2 with day 5 gives the string "3/5".
        if (mLoaded){
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            mRecommendModels.get(0).setPostTime(month+1+"/"+day);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend2;
    }
    @Override
    protected void initViews(View v) {
        // The swipe layout is told which view is its scroll target, and the list shows the empty
        // text view while the adapter has no rows.
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) v.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) v.findViewById(R.id.swipe_listview);
        mListView.setEmptyView(mEmptyView);
        mListView.setDividerHeight(0);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
        poster = (RelativeLayout) v.findViewById(R.id.poster);
        posterImg = (ImageView) v.findViewById(R.id.poster_img);

        // The header is built and added to the list here; the adapter is only set later in
        // initData.
        prepareHeaderView();
    }

    //准备头部轮播图
    public void prepareHeaderView() {
        //加载头部视图
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.headerview_banner, null);
        mRollPagerView = (RollPagerView) mHeaderView.findViewById(R.id.roll_pager_view);
        //设置圆点指示器颜色
        mRollPagerView.setHintView(new ColorPointHintView(mContext, Color.WHITE, Color.LTGRAY));
        // Routes a banner tap by the start of its url2 value. Order matters: "job" and "company"
        // are checked before the numeric test, a purely numeric value becomes a topic id, "votes"
        // goes to the poll screen, and anything else opens in the web view. replace strips every
        // occurrence of the prefix, so "job42" yields the id "42".
        mRollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(mContext, "carousel_recommend_click");
                String url = mBannerModels.get(position).getUrl2();
                Intent intent = null;
                if (url.startsWith("job")) {
                    intent = new Intent(mContext, JobDetailsActivity.class);
                    intent.putExtra("jobId", url.replace("job", ""));
                } else if (url.startsWith("company")) {
                    intent = new Intent(mContext, CompanyDetailsActivity.class);
                    intent.putExtra("companyId", url.replace("company", ""));
                } else if (RegexUtils.isNumber(url)) {
                    intent = new Intent(mContext, VoteCommentActivity2.class);
                    intent.putExtra("topic_id", url);
                }else if (url.startsWith("votes")) {
                    intent = new Intent(mContext, PollActivity.class);
                    intent.putExtra("id", url.replace("votes", ""));
                } else {
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        });
        mListView.addHeaderView(mHeaderView);
    }

    @Override
    protected void initData() {
        /**************************banner*************************/
        mBannerModels = new ArrayList<>();
        // The banner adapter shares the mBannerModels list, so queryBanner only needs to refill
        // that list and notify.
        mBannerAdapter = new BannerAdapter(mContext, mBannerModels, mRollPagerView);
        mRollPagerView.setAdapter(mBannerAdapter);
        queryBanner();//请求banner数据
         /***************************列表*****************************/
        mPage = 0;
        mHasNextPage = false;
        mRecommendModels = new ArrayList<>();
        // The list and adapter must exist before query runs, because its callback writes into
        // mRecommendModels and notifies this adapter.
        mRecommendAdapter = new RecommendAdapter(mContext, mRecommendModels);
        mListView.setAdapter(mRecommendAdapter);
        // The dialog is hidden again by query's success or error callback.
        showProgressDialog("正在加载");
        query();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                MobclickAgent.onEvent(mContext, "page_recommend");
                // Position 0 is the banner header, so list position p maps to mRecommendModels
                // index p-1. Position 1, the first recommendation, opens the share dialog with
                // that item's url; every other row opens its url in the web view.
                if (position==1) {
                    RecommendModel recommendModel = mRecommendModels.get(position - 1);//注意：有head
                    final XiaoheishuDialog dialog = new XiaoheishuDialog(mContext, recommendModel.getUrl());
                    dialog.show();
                    dialog.setOnShareListener(new XiaoheishuDialog.OnShareListener() {
                        @Override
                        public void OnShare(final int flag) {
                            // Sharing needs a login; without one the user is sent to the login
                            // flow and no image is loaded.
                            if (isLogin()){
                                // Loads the item's image at its original size, places it in
                                // posterImg, and then snapshots the whole poster layout rather
                                // than the raw image.
                                Glide.with(mContext).load(mRecommendModels.get(position-1).getUrl())
                                        .asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                        posterImg.setImageBitmap(bitmap);
                                        poster.setDrawingCacheEnabled(true);
                                        poster.buildDrawingCache();
                                        Bitmap b = poster.getDrawingCache();
                                        // The drawing cache is copied before destroyDrawingCache,
                                        // since destroying the cache releases the bitmap it
                                        // returned.
                                        Bitmap newBitmap = Bitmap.createBitmap(b);
                                        poster.destroyDrawingCache();
                                        if (newBitmap != null) {
                                            // Flag 0 shares the composed poster to WEIXIN_CIRCLE
                                            // and 3 shares it to SINA. Flag 1 saves the raw
                                            // downloaded bitmap, not the poster, to a file and
                                            // opens PublishDynamicActivity with its path. Other
                                            // flags do nothing.
                                            switch (flag) {
                                                case 0:
                                                    share(SHARE_MEDIA.WEIXIN_CIRCLE, "", "", newBitmap, "");
                                                    break;
                                                case 3:
                                                    share(SHARE_MEDIA.SINA, "", "", newBitmap, "");
                                                    break;
                                                case 1:
                                                    Intent it = new Intent(mContext, PublishDynamicActivity.class);
                                                    File file = FileUtils.bitmap2file(mContext, bitmap);
                                                    // If the file can't be written, a toast is shown and
                                                    // the publish screen is not opened.
                                                    if (file == null) {
                                                        ToastUtils.showShort(mContext, "保存失败");
                                                        break;
                                                    }
                                                    it.putExtra("image", file.getAbsolutePath());
                                                    startActivity(it);
                                                    break;
                                            }
                                        }
                                    }
                                });
                            }else {
                                toLogin();
                            }
                        }
                    });
                } else {
                    Intent it = new Intent(mContext, WebViewActivity.class);
                    it.putExtra("url",mRecommendModels.get(position-1).getUrl());
                    it.putExtra("upper",0);
                    startActivity(it);
                }
            }
        });
        // RecommendAdapter calls back with the SpecialAdapter that needs more items, and
        // queryBannerSpecial fills it.
        mRecommendAdapter.setOnLoadMoreListener(new RecommendAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(SpecialAdapter adapter) {
                queryBannerSpecial(adapter);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // With no further page, the no-more prompt shows and the loading footer is closed at once,
        // without a request.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Resets both pagers. The list is replaced only when the page-0 response arrives, so old
        // rows stay visible until then. The banner is not requested again here.
        mPage = 0;
        mSpecialPage = 1;
        query();
    }

    /****************请求推荐列表*****************/
    private void query() {
        HttpParams httpParams = new HttpParams();
        // p is the zero-based page index; version_app sends the app's version code.
        httpParams.put("p", mPage);
        httpParams.put("version_app", AppUtils.getVersionCode(mContext));
        GetRequest getRequest = OkHttpUtils.get("https://mapi.news.example/api/recommend_206");
        // NO_CACHE makes every call go to the network; the request is tagged with this fragment.
        getRequest.tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE);
        getRequest.params(httpParams).execute(new JsonCallback<Paging<RecommendModel>>(new TypeToken<Paging<RecommendModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<Paging<RecommendModel>> result, Call call, Response response) {
                if (result != null) {
                    if (result.getStatus() == 0) {
                        // An empty or missing item list leaves the current rows, page number and
                        // next-page flag unchanged.
                        if (result.getData() != null && result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                            if (mPage == 0) {
                                mRecommendModels.clear();
                            }
                            // A short page marks the end. With a page size of 10, 10 items move
                            // mPage from 0 to 1 and allow another load, while 7 items stop paging
                            // and leave mPage where it is.
                            if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                mHasNextPage = false;
                            } else {
                                mPage++;
                                mHasNextPage = true;
                            }
                            mRecommendModels.addAll(result.getData().getItems());
                            mRecommendAdapter.notifyDataSetChanged();
                            mLoaded = true;
                        }

                    } else {
                        ToastUtils.showShort(mContext, result.getInfo());
                    }
                }
                // Refresh and load-more state and the progress dialog are cleared whatever the
                // status, and onError clears them the same way.
                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                hideProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                PromptUtils.showError(mContext, response);
                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                hideProgressDialog();
            }
        });
    }
    /**
     * Requests the banner list with the version code. On success it replaces mBannerModels and
     * notifies the carousel adapter; errors leave the previous banners in place.
     */
    private void queryBanner() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("version_app", AppUtils.getVersionCode(mContext));
        GetRequest getRequest = OkHttpUtils.get("https://mapi.news.example/api/headlinea");
        getRequest.tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE);
        getRequest.params(httpParams).execute(new JsonCallback<Paging<BannerModel>>(new TypeToken<Paging<BannerModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<Paging<BannerModel>> result, Call call, Response response) {
                if (result != null && result.getData() != null && result.getData().getItems() != null) {
                    mBannerModels.clear();
                    mBannerModels.addAll(result.getData().getItems());
                    mBannerAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }
    /**
     * Fetches page mSpecialPage of extra items and appends them to the nested item list of the
     * recommendation at index 3, which the given SpecialAdapter displays.
     */
    private void queryBannerSpecial(final SpecialAdapter adapter) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mSpecialPage);
        GetRequest getRequest = OkHttpUtils.get("https://mapi.news.example/api/adsense");
        getRequest.tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE);
        getRequest.params(httpParams).execute(new JsonCallback<Paging<ActiveModel>>(new TypeToken<Paging<ActiveModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<Paging<ActiveModel>> result, Call call, Response response) {
                if (result != null) {
                    if (result.getStatus() == 0) {
                        if (result.getData() != null && result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                            // The page advances only when items arrive; an empty page hides the
                            // adapter's progress bar instead.
                            mSpecialPage ++;
                            mRecommendModels.get(3).getItems().addAll(result.getData().getItems());
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setShowProgressBar(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showShort(mContext, result.getInfo());
                    }
                }
                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                hideProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the progress bar is hidden as well, so the spinner does not stay on
                // screen after an error.
                PromptUtils.showError(mContext, response);
                adapter.setShowProgressBar(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
