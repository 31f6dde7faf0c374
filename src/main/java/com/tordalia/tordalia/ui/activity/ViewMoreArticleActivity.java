/*
 * Shows a paged list of a company's articles, with the company chosen by the "companyId" intent
 * extra. The list supports pull-to-refresh and swipe-to-load-more. query sends mPage as "p". A
 * refresh resets it to 0, so the response replaces the list. A full page moves mPage on and allows
 * one more load. A short page ends paging. Tapping a row opens WebViewActivity with that article's
 * url.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.RecommendModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.RecommendAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ViewMoreArticleActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    /**
     * Number of the next page to request, starting at 0. It only moves forward after a full page
     * arrives.
     */
    private int mPage = 0;
    private boolean mHasNextPage;

    private List<RecommendModel> mRecommendModels;
    private RecommendAdapter mRecommendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_more_article;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        mListView = (ListView) findViewById(R.id.swipe_listview);

        // The empty view takes the list's place while the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        mListView.setDividerHeight(0);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        mPage = 0;
        mHasNextPage = false;
        // The adapter is given this same list, so rows change by editing mRecommendModels and then
        // calling notifyDataSetChanged.
        mRecommendModels = new ArrayList<>();
        mRecommendAdapter = new RecommendAdapter(mContext, mRecommendModels);
        mListView.setAdapter(mRecommendAdapter);
        showProgressDialog("正在加载");
        query();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(mContext,WebViewActivity.class);
                intent.putExtra("url",mRecommendModels.get(i).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // Without a further page no request is made. The layout is still completed so its
        // load-more indicator stops.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 0 makes the next non-empty response clear the list before adding
        // rows.
        mPage = 0;
        query();
    }

    /**
     * 请求企业文章列表
     */
    private void query() {
        HttpParams params = new HttpParams();
        params.put("id", getIntent().getStringExtra("companyId"));
        params.put("p", mPage);

        OkHttpUtils.get("http://api.service.example/app_2/api/company").tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .params(params)     //
                .execute(new JsonCallback<Paging<RecommendModel>>(new TypeToken<Paging<RecommendModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<RecommendModel>> result, Call call, Response response) {
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                // 请求成功
                                if (result.getData() != null && result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                                    // 请求数据不为空
                                    if (mPage == 0) {
                                        mRecommendModels.clear();
                                    }
                                    // With a pagesize of 10, a response of 10 items moves mPage
                                    // from 0 to 1 and allows another load. A response of 7 items
                                    // leaves mPage alone and ends paging.
                                    if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                        mHasNextPage = false;
                                    } else {
                                        mPage++;
                                        mHasNextPage = true;
                                    }
                                    mRecommendModels.addAll(result.getData().getItems());
                                    mRecommendAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // 请求失败
                                ToastUtils.showShort(mContext, result.getInfo());
                            }
                        }
                        // Both the swipe layout and the progress dialog are finished after every
                        // response, including a null result or a failure status.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        // Failures also finish the layout and hide the dialog, and mPage and the
                        // list are left unchanged.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }
                });
    }
}
