/*
 * Builds the work tab. A banner carousel and a tab row sit in one header above a list. The list
 * shows either recommended jobs in a single column or recommended companies in a two-column grid.
 * initViews inflates the header, and initData needs the carousel from that header. initData then
 * creates the lists and adapters, wraps the active adapter with the header, and starts the banner,
 * job and company requests. initEvents needs those adapters. Network callbacks fill the shared
 * model lists in place, and the job paging state decides whether load more fetches. A scroll
 * listener compares the header's tab row with a position measured once, then shows a pinned copy
 * of the row and recolors the title bar.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.BannerModel;
import com.tordalia.tordalia.model.CompanyModel;
import com.tordalia.tordalia.model.JobModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobSearchActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.adapter.BannerAdapter;
import com.tordalia.tordalia.ui.adapter.CompanyAdapter;
import com.tordalia.tordalia.ui.adapter.JobAdapter;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.AppUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.ScreenUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 工作
 *
 */
public class WorkFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Inflated once and added again as the header of every new wrapper that setAdapter builds. It
     * holds the carousel and the tab row that scrolls with the list.
     */
    private View mHeaderView;
    private RollPagerView mRollPagerView;
    /**
     * This row scrolls away with the header. Its on-screen y decides when the pinned copy appears.
     */
    private LinearLayout mllTabHolderFixed;
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private RecyclerView mSwipeRecyclerView;
    private LinearLayout mllSearch;
    /**
     * This copy lies outside the list. It is hidden after the first layout and shown again once
     * the header row scrolls up to where this copy would sit.
     */
    private LinearLayout mllTabHolderSuspen;

    /**
     * The top of the pinned row within its parent, captured in the first global layout pass while
     * that row is still visible. The scroll listener compares it with the header row's screen y
     * minus the status bar height.
     */
    private int mTop;

    /**
     * Zero-based job page for the next request. Refresh resets it to 0, and it advances only after
     * a full page arrives.
     */
    private int mJobPage = 0;
    /**
     * True only when the last job reply filled a whole page. While it is false, load more shows
     * "no more" instead of fetching.
     */
    private boolean mJobHasNextPage;
    private BannerAdapter mBannerAdapter;
    private List<BannerModel> mBannerModels;
    private JobAdapter mJobAdapter;
    private List<JobModel> mJobModels;
    private CompanyAdapter mCompanyAdapter;
    private List<CompanyModel> mCompanyModels;
    /**
     * Rebuilt on every style switch. Job and company callbacks notify this wrapper rather than the
     * inner adapters, so the header row is counted in the positions.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * True shows jobs in a LinearLayoutManager; false shows companies in a two-column grid. It
     * also decides what refresh reloads and whether load more can fetch.
     */
    private boolean mIsLinearStyle = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initViews(View v) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        mSwipeRecyclerView = (RecyclerView) v.findViewById(R.id.swipe_recyclerview);
        mCustomSwipeToLoadLayout.setTargetView(mSwipeRecyclerView);
        mllSearch = (LinearLayout) v.findViewById(R.id.ll_search);
        mllTabHolderSuspen = (LinearLayout) v.findViewById(R.id.ll_tab_holder_suspen);
        TextView tv_recommend_job_suspen = (TextView) v.findViewById(R.id.tv_recommend_job_suspen);
        // Both pinned tabs are handled by the id switch in onMyClick, which changes the list style
        // and scrolls.
        tv_recommend_job_suspen.setOnClickListener(this);
        TextView tv_recommend_company_suspen = (TextView) v.findViewById(R.id.tv_recommend_company_suspen);
        tv_recommend_company_suspen.setOnClickListener(this);

        // Must come before initData, which hands mRollPagerView to the banner adapter.
        prepareHeaderView();
    }

    @Override
    protected void initData() {
        // With page 0, the first queryJob reply clears the job list before adding to it.
        mJobPage = 0;
        mJobHasNextPage = false;

        mBannerModels = new ArrayList<>();
        // The adapter keeps this list instance, so queryBanner clears and refills it and never
        // replaces it.
        mBannerAdapter = new BannerAdapter(mContext,mBannerModels, mRollPagerView);
        mRollPagerView.setAdapter(mBannerAdapter);

        mJobModels = new ArrayList<>();
        mJobAdapter = new JobAdapter(mContext,mJobModels);

        mCompanyModels = new ArrayList<>();
        mCompanyAdapter = new CompanyAdapter(mContext, mCompanyModels);

        // Runs only after both adapters exist, because it wraps whichever one the style selects.
        setAdapter();

        // Only the job request's callbacks hide this dialog; the banner and company replies leave
        // it alone.
        showProgressDialog("正在加载");
        queryBanner();
        // The three requests run on their own and may reply in any order. Each reply touches only
        // its own list.
        queryJob();
        queryCompany();
    }

    private void setAdapter() {
        RecyclerView.LayoutManager layoutManager;

        if (mIsLinearStyle) {
            layoutManager = new LinearLayoutManager(mContext);
        } else {
            layoutManager = new GridLayoutManager(mContext, 2);
        }
        mSwipeRecyclerView.setLayoutManager(layoutManager);

        // Only the inner adapter is swapped, and it keeps its model list. Switching tabs therefore
        // shows the data already loaded and sends no new request.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mIsLinearStyle? mJobAdapter:mCompanyAdapter);
        mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
        mSwipeRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 准备HeaderView
     */
    public void prepareHeaderView() {
        // Inflated with no parent. The RecyclerView sets its layout params once the wrapper adds
        // it as a header.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.headerview_work, null);
        mRollPagerView = (RollPagerView) mHeaderView.findViewById(R.id.roll_pager_view);
        mRollPagerView.setHintView(new ColorPointHintView(mContext, Color.WHITE, Color.LTGRAY));
        mRollPagerView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(mContext,"carousel_work_click");

                Intent it = null;
                // A banner with no type does nothing. An unknown type leaves it null, so no screen
                // opens.
                if (mBannerModels.get(position).getType() == null) {
                    return;
                }
                switch (mBannerModels.get(position).getType()) {
                    case "job":
                        it = new Intent(mContext, JobDetailsActivity.class);
                        // getUrl2 carries a job id, a company id or a web address, depending on
                        // the type.
                        it.putExtra("jobId",mBannerModels.get(position).getUrl2());
                        break;
                    case "company":
                        it = new Intent(mContext, CompanyDetailsActivity.class);
                        it.putExtra("companyId",mBannerModels.get(position).getUrl2());
                        break;
                    case "url":
                        it = new Intent(mContext, WebViewActivity.class);
                        it.putExtra("url",mBannerModels.get(position).getUrl2());
                        break;
                }
                if (it != null) {
                    startActivity(it);
                }
            }
        });

        mllTabHolderFixed = (LinearLayout) mHeaderView.findViewById(R.id.ll_tab_holder_fixed);
        TextView tv_recommend_job_fixed = (TextView) mHeaderView.findViewById(R.id.tv_recommend_job_fixed);
        tv_recommend_job_fixed.setOnClickListener(this);
        TextView tv_recommend_company_fixed = (TextView) mHeaderView.findViewById(R.id.tv_recommend_company_fixed);
        tv_recommend_company_fixed.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        mllSearch.setOnClickListener(this);

        mJobAdapter.setOnItemClickListener(new JobAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // skip the header view
                position = position-1;
                MobclickAgent.onEvent(mContext,"page_job");

                Intent it = new Intent(mContext, JobDetailsActivity.class);
                // After the shift, index 0 is the first job. The first job row sits at wrapper
                // position 1, so it maps to mJobModels.get(0).
                it.putExtra("jobId", mJobModels.get(position).getJobId());
                startActivity(it);
            }
        });

        mCompanyAdapter.setOnItemClickListener(new CompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // skip the header view
                position = position-1;
                MobclickAgent.onEvent(mContext,"page_company");

                Intent it = new Intent(mContext, CompanyDetailsActivity.class);
                it.putExtra("companyId", mCompanyModels.get(position).getId());
                startActivity(it);
            }
        });

        // A one-shot listener used to read mTop once the layout has given the rows their
        // positions.
        ViewTreeObserver vto = mllTabHolderFixed.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call. Later layouts, including the one caused by hiding the
                // pinned row, do not measure mTop again.
                mllTabHolderFixed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Read before the pinned row is set to GONE, because a GONE view is not laid out
                // again and its position would no longer be updated.
                mTop = mllTabHolderSuspen.getTop();
                mllTabHolderSuspen.setVisibility(View.GONE);
            }
        });


        mSwipeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Screen coordinates are used because the header row's own getTop is relative to
                // the header, which scrolls away.
                int[] location = new int[2];
                mllTabHolderFixed.getLocationOnScreen(location);
                int y = location[1];

                // Example: status bar 60 and mTop 120. A screen y of 180 gives 120 <= 120, so the
                // pinned row shows on a white title bar. A screen y of 200 gives 140, so it hides
                // on a transparent bar. An exact match always takes the first branch.
                if ((y - ScreenUtils.getStatusHeight(mContext)) <= mTop) {
                    mllTabHolderSuspen.setVisibility(View.VISIBLE);
                    // The title bar and search box are looked up in the activity, not the
                    // fragment, and get a gray or white style to match the bar's color.
                    getActivity().findViewById(R.id.title_bar).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    getActivity().findViewById(R.id.ll_search).setBackgroundResource(R.drawable.background_searchview_gray);
                } else if ((y - ScreenUtils.getStatusHeight(mContext)) >= mTop) {
                    mllTabHolderSuspen.setVisibility(View.GONE);
                    getActivity().findViewById(R.id.title_bar).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    getActivity().findViewById(R.id.ll_search).setBackgroundResource(R.drawable.background_searchview_white);

                }
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                MobclickAgent.onEvent(mContext,"job_serch_click");

                Intent it = new Intent(mContext, JobSearchActivity.class);
                startActivity(it);
                break;
            case R.id.tv_recommend_job_suspen:
                mIsLinearStyle = true;
                setAdapter();
                // Scrolls by the header row's top within the header minus the title bar's bottom.
                // A top of 400 with a bar bottom of 130 scrolls 270 pixels, which brings the list
                // back under the pinned tabs after the swap.
                mSwipeRecyclerView.scrollBy(0, mllTabHolderFixed.getTop() - getActivity().findViewById(R.id.title_bar).getBottom());
                break;
            case R.id.tv_recommend_company_suspen:
                mIsLinearStyle = false;
                setAdapter();
                mSwipeRecyclerView.scrollBy(0, mllTabHolderFixed.getTop() - getActivity().findViewById(R.id.title_bar).getBottom());
                break;
            // The header tabs switch without scrolling, because that row is already on screen.
            case R.id.tv_recommend_job_fixed:
                mIsLinearStyle = true;
                setAdapter();
                break;
            case R.id.tv_recommend_company_fixed:
                mIsLinearStyle = false;
                setAdapter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The analytics event counts only job load-more attempts.
        if (mIsLinearStyle){
            MobclickAgent.onEvent(mContext, "load_more_job");
        }

        // The company grid never pages, so in company mode load more always says "no more" and
        // stops the spinner.
        if (mIsLinearStyle && mJobHasNextPage) {
            queryJob();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // The banner reloads in both modes.
        queryBanner();

        if (mIsLinearStyle) {
            // Page 0 makes the reply clear the list. Old rows stay visible until the new ones
            // arrive.
            mJobPage = 0;
            queryJob();
        } else {
            // The company refresh replaces the whole list; there is no page parameter.
            queryCompany();
        }
    }

    /*
    * 获取Banner信息
    */
    private void queryBanner() {
        HttpParams params = new HttpParams();
        // The app's version code is sent with the banner request.
        params.put("version_app", AppUtils.getVersionCode(mContext));

        // tag(this) labels the request with this fragment. NO_CACHE sends each call to the
        // network.
        OkHttpUtils.get("http://mapi.example/api/job_grids")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<Paging<BannerModel>>(new TypeToken<Paging<BannerModel>>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<BannerModel>> result, Call call, Response response) {
                        // A failed status or a missing payload leaves the current banners in
                        // place.
                        if (result.getStatus() != 0 || result.getData() == null || result.getData().getItems() == null) {
                            return;
                        }
                        mBannerModels.clear();
                        mBannerModels.addAll(result.getData().getItems());
                        mBannerAdapter.notifyDataSetChanged();
                    }

                    // Errors are dropped without a message, so the old banners stay.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    public void queryJob() {
        HttpParams params = new HttpParams();
        // Sends the page index in the "p" parameter. The callback reads mJobPage again when the
        // reply arrives.
        params.put("p", mJobPage);

        OkHttpUtils.get("http://japi.example/api/recommendpos")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<Paging<JobModel>>(new TypeToken<Paging<JobModel>>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<JobModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            if (mJobPage == 0) {
                                mJobModels.clear();
                            }
                            if (result.getData().getItems() != null && result.getData().getItems().size()>0) {
                                // a short page means there is nothing more to load
                                if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                    mJobHasNextPage = false;
                                } else {
                                    ++mJobPage;
                                    mJobHasNextPage = true;
                                }

                                mJobModels.addAll(result.getData().getItems());
                            } else {
                                // An empty reply ends paging and adds nothing. If the page was 0,
                                // the list has already been cleared.
                                mJobHasNextPage = false;
                            }
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        } else {
                            // A non-zero status shows the server's info text and leaves the list
                            // unchanged.
                            ToastUtils.showShort(mContext, result.getInfo());
                        }

                        // Both success branches stop the swipe spinner and close the first-load
                        // dialog.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a transport error the list and paging state stay as they were. Only
                        // the spinner and dialog are ended.
                        PromptUtils.showError(mContext, response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }
                });
    }

    public void queryCompany() {
        HttpParams params = new HttpParams();

        OkHttpUtils.get("http://japi.example/api/recommandcompany")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<Paging<CompanyModel>>(new TypeToken<Paging<CompanyModel>>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<CompanyModel>> result, Call call, Response response) {
                        // All three checks must pass before the list is replaced. Otherwise the
                        // current companies stay.
                        if (result.getStatus() == 0 && result.getData() != null && result.getData().getItems() != null) {
                            mCompanyModels.clear();
                            mCompanyModels.addAll(result.getData().getItems());
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        }
                        // The spinner ends whatever the reply status is.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext,response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                    }
                });
    }

    /**
     * 给状态栏设置paddingTop
     */
    private void setPaddingTop() {
        // Pads the title bar by the status bar height so its content starts below the status bar.
        // Only on KitKat and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().findViewById(R.id.title_bar).setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
        }
    }
}
