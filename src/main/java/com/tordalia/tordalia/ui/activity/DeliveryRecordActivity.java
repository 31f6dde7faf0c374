/*
 * Shows a paged list of jobs fetched with the stored token, with pull-to-refresh and load-more on
 * a swipe layout. mPage and mHasNextPage are the shared paging state. onRefresh resets mPage to 0,
 * and onLoadMore only requests when another page is expected. The query callback clears the list
 * on page 0, appends the items and advances mPage after a full page. Both callback paths end the
 * swipe animation and hide the dialog.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.JobModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.JobAdapter2;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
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

public class DeliveryRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    private List<JobModel> mJobModels;
    private JobAdapter2 mJobAdapter;
    /**
     * Index of the next page to request, starting at 0; it advances only after a full page
     * arrives.
     */
    private int mPage = 0;
    /**
     * Set in the query callback and false until the first full page arrives, so an early load-more
     * only shows the no-more prompt.
     */
    private boolean mHasNextPage; // 是否有下一页

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_record;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        // The ListView shows this TextView whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        mListView.setDividerHeight(0);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        mJobModels = new ArrayList<>();
        mJobAdapter = new JobAdapter2(mContext, mJobModels);
        mListView.setAdapter(mJobAdapter);

        // The dialog is shown only for the first load; refresh and load-more rely on the swipe
        // layout's indicator, though the callback still hides the dialog.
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
                String jobId = mJobModels.get(position).getJobId();
                // Rows without a jobId are not opened.
                if (!TextUtils.isEmpty(jobId)) {
                    Intent it = new Intent(mContext, JobDetailsActivity.class);
                    it.putExtra("jobId", jobId);
                    startActivity(it);
                }
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // With no next page no request runs, so the load-more animation is stopped here directly.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 0; the old rows stay visible until the response clears them.
        mPage = 0;
        query();
    }

    private void query() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        // p is mPage as it stands now; only the callback advances it.
        httpParams.put("p", mPage);

        OkHttpUtils.get("http://passport.example/api/getresume")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<JobModel>>(new TypeToken<Paging<JobModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<JobModel>> jobModelPaging, Call call, Response response) {
                        // Status 0 with at least one item appends, and status 0 with no items ends
                        // paging. A non-zero status changes neither the list nor the paging state.
                        if (jobModelPaging.getStatus() == 0
                                && jobModelPaging.getData().getItems() != null
                                && jobModelPaging.getData().getItems().size() > 0) {
                            if (mPage == 0) {
                                mJobModels.clear();
                            }

                            // A short page is the last: with pagesize 10, 7 items sets
                            // mHasNextPage false and keeps mPage, while 10 items moves mPage on to
                            // the next index.
                            if (jobModelPaging.getData().getItems().size() < jobModelPaging.getData().getPagesize()) {
                                mHasNextPage = false;
                            } else {
                                mPage++;
                                mHasNextPage = true; // 显示正在加载更多
                            }

                            mJobModels.addAll(jobModelPaging.getData().getItems());
                            mJobAdapter.notifyDataSetChanged();
                        } else if (jobModelPaging.getStatus() == 0) {
                            // An empty page 0 clears the old rows, so a refresh after everything
                            // is gone shows the empty view.
                            if (mPage == 0) {
                                mJobModels.clear();
                                mJobAdapter.notifyDataSetChanged();
                            }
                            mHasNextPage = false;
                        }

                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request leaves mPage, mHasNextPage and the list as they were,
                        // so the next gesture asks for the same page.
                        PromptUtils.showError(mContext, response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }
                });
    }
}
