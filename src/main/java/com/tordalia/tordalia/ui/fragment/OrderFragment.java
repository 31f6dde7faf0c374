/*
 * Shows a paged list of orders with pull-to-refresh and load-more. Tapping a row opens its URL in
 * WebViewActivity. mPage holds the next page to fetch. query() sends it and, on a full page, moves
 * it forward and sets mHasNextPage. A response for page 0 replaces the list, and later pages
 * append to it. mOrderModels is the same list object the adapter shows, so changing it and calling
 * notifyDataSetChanged updates the screen.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.OrderModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.adapter.OrderAdapter;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 推荐->订单
 */
public class OrderFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private ListView mListView;
    private TextView mEmptyView;
    /**
     * Index of the next page to request; 0 also tells the success handler to clear the old rows
     * first.
     */
    private int mPage = 0;
    /**
     * True only after the last response returned a full page. onLoadMore checks it before
     * requesting more.
     */
    private boolean mHasNextPage;
    /**
     * Shared with mOrderAdapter. Replacing this reference without a new adapter would leave the
     * list showing stale data.
     */
    private List<OrderModel> mOrderModels;
    private OrderAdapter mOrderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews(View v) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) v.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) v.findViewById(R.id.swipe_listview);
        // The empty view appears whenever the adapter holds no rows.
        mListView.setEmptyView(mEmptyView);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        // Resets paging and creates a fresh list and adapter before the first load of page 0.
        mPage = 0;
        mHasNextPage = false;
        mOrderModels = new ArrayList<>();
        mOrderAdapter = new OrderAdapter(mContext, mOrderModels);
        mListView.setAdapter(mOrderAdapter);
        showProgressDialog("正在加载");
        query();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(mContext, "page_youdan");
                Intent it = new Intent(mContext, WebViewActivity.class);
                // The position indexes mOrderModels directly, so the list and adapter must stay in
                // the same order.
                it.putExtra("url", mOrderModels.get(position).getUrl());
                it.putExtra("upper", 3);
                startActivity(it);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
    }

    @Override
    public void onLoadMore() {
        // With no next page known, it shows the no-more prompt and ends the swipe animation
        // without a request.
        if (mHasNextPage)
            query();
        else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // The list is not cleared here; the page-0 response clears it only when it brings items.
        mPage = 0;
        query();
    }

    private void query() {
        // 接口数据
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mPage);
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid",""));
        GetRequest getRequest = OkHttpUtils
                .get("http://brief.app.example/api/minilist_212").tag(this).cacheKey("cacheKey").cacheMode(CacheMode
                .NO_CACHE).params(httpParams);

        getRequest.execute(new JsonCallback<Paging<OrderModel>>(new TypeToken<Paging<OrderModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<Paging<OrderModel>> result, Call call, Response response) {
                if (result.getStatus() == 0) {
                    // A null or empty item list leaves the rows, mPage and mHasNextPage unchanged.
                    if (result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                        if (mPage == 0)
                            mOrderModels.clear();
                        // A short page marks the end. With pagesize 10, 10 items move mPage from 0
                        // to 1 and set mHasNextPage; 7 items leave mPage where it was and clear
                        // the flag.
                        if (result.getData().getItems().size() < result.getData().getPagesize())
                            mHasNextPage = false;
                        else {
                            mPage++;
                            mHasNextPage = true;
                        }
                        mOrderModels.addAll(result.getData().getItems());
                        mOrderAdapter.notifyDataSetChanged();
                    }
                } else
                    ToastUtils.showShort(mContext, result.getInfo());
                // The swipe animation is ended on success, on a failed status and on error, so the
                // layout never stays stuck in loading.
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
}
