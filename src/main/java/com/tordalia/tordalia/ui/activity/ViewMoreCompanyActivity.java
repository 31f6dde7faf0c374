/*
 * Shows a server-backed list of companies that grows one page at a time, with pull-to-refresh and
 * load-more. initData relies on the views from initViews; it resets paging, binds an empty list to
 * the adapter and calls query. Every fetch sends the page held in mPage, and the success handler
 * appends the returned rows, clearing the list first when that page is 0. mPage and mHasNextPage
 * are updated from each response and decide whether onLoadMore fetches again or only reports that
 * nothing more is left. Tapping a row opens company details for that row's id.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CompanyModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.CompanyListAdapter;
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

public class ViewMoreCompanyActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    private CompanyListAdapter mCompanyListAdapter;
    /**
     * Backing list passed to mCompanyListAdapter and also read by the item click handler, so a row
     * position indexes into it directly; query appends to it or clears it.
     */
    private List<CompanyModel> mCompanyModels;

    /**
     * Index of the next page query will request; it starts at 0, is reset to 0 by initData and
     * onRefresh, and advances only after a full page arrives.
     */
    private int mPage = 0;
    /**
     * True when the last page returned was full, so another page may exist; onLoadMore checks it
     * before fetching.
     */
    private boolean mHasNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_more_company;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);

        mListView = (ListView) findViewById(R.id.swipe_listview);
        // The list shows mEmptyView whenever the adapter reports no rows, such as before the first
        // load finishes.
        mListView.setEmptyView(mEmptyView);
        mListView.setDividerHeight(0);

        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        // Resetting here makes the first query ask for page 0, which also makes the success
        // handler replace any old rows.
        mPage = 0;
        mHasNextPage = false;

        mCompanyModels = new ArrayList<>();
        mCompanyListAdapter = new CompanyListAdapter(mContext, mCompanyModels);
        mListView.setAdapter(mCompanyListAdapter);

        // onSuccess and onError both hide this dialog, so each outcome of the first load dismisses
        // it.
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
                Intent intent = new Intent(mContext, CompanyDetailsActivity.class);
                intent.putExtra("companyId", mCompanyModels.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // With no known next page the request is skipped, but the load-more indicator must still
        // be completed or it would keep spinning.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 0 makes the next successful response clear the list before adding, so
        // a refresh replaces rows instead of appending them.
        mPage = 0;
        query();
    }

    private void query() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mPage);

        OkHttpUtils.get("http://api.example/app_2/api/company_list").tag(this)
                .cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE)
                .params(httpParams).execute(new JsonCallback<Paging<CompanyModel>>(new TypeToken<Paging<CompanyModel>>() {}.getType()) {
            @Override
            public void onSuccess(Result<Paging<CompanyModel>> result, Call call, Response response) {
                if (result != null) {
                    // Status 0 counts as success; any other status shows the server's info text.
                    if (result.getStatus() == 0) {
                        // A missing or empty item list changes nothing: the rows, mPage and
                        // mHasNextPage all stay as they were.
                        if (result.getData() != null && result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                            if (mPage == 0) {
                                mCompanyModels.clear();
                            }
                            // A short page is taken as the last one. For example, with a page size
                            // of 10, a response of 10 items moves mPage from 0 to 1 and sets
                            // mHasNextPage, while 7 items clears mHasNextPage and leaves mPage
                            // unchanged.
                            if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                mHasNextPage = false;
                            } else {
                                mPage++;
                                mHasNextPage = true;
                            }
                            mCompanyModels.addAll(result.getData().getItems());
                            mCompanyListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showShort(mContext, result.getInfo());
                    }
                }
                // Runs after every success case, including a null result or a failed status, so
                // the swipe indicator and the progress dialog are closed.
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
