/*
 * Shows the user's messages page by page, requested with the stored uid, with pull-to-refresh and
 * load-more. Tapping a message passes its getDynamic() value to DynamicDetailsActivity. Paging
 * works as in the delivery list. mPage is the next page to fetch and mHasNextPage gates load-more.
 * The callback clears on page 0, appends, and advances mPage only after a full page. A non-zero
 * status shows the server's info text and leaves the list and paging state as they were.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicMessageModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.DynamicMessageAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicMessageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    private DynamicMessageAdapter mDynamicMessageAdapter;

    private List<DynamicMessageModel> mDynamicMessageModels;
    /**
     * False until a full page arrives, so load-more before that only shows the no-more prompt.
     */
    private boolean mHasNextPage;
    /**
     * Index of the next page to request; 0 means the rows are replaced rather than appended.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_message;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        mListView.setEmptyView(mEmptyView);
        // The swipe layout needs the ListView as its target for the refresh and load-more
        // gestures.
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        mDynamicMessageModels = new ArrayList<>();
        mDynamicMessageAdapter = new DynamicMessageAdapter(mContext, mDynamicMessageModels);
        mListView.setAdapter(mDynamicMessageAdapter);

        // The dialog is shown only for the first load, but both callback paths hide it.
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
                Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
                // The extra is the message's getDynamic() value, not the message itself; the
                // position maps straight onto mDynamicMessageModels.
                intent.putExtra("dynamicModel", mDynamicMessageModels.get(position).getDynamic());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onLoadMore() {
        // With no next page no request is made, so the spinner is completed here directly.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Old rows stay on screen until the page-0 response clears them.
        mPage = 0;
        query();
    }


    public void query() {
        HttpParams httpParams = new HttpParams();
        // uid is read as a String with an empty default; p is the current mPage.
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        httpParams.put("p", mPage);

        OkHttpUtils.get("http://circle.example:1337/api/users/message")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<DynamicMessageModel>>(new TypeToken<Paging<DynamicMessageModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<DynamicMessageModel>> dynamicMessagePaging, Call call, Response response) {
                        // Unlike the delivery list, a non-zero status here gets a toast with the
                        // server's info text.
                        if (dynamicMessagePaging.getStatus() == 0) {
                            if (dynamicMessagePaging.getData().getItems() != null && dynamicMessagePaging.getData().getItems().size() > 0) {
                                if (mPage == 0) {
                                    mDynamicMessageModels.clear();
                                }

                                // Fewer items than pagesize marks the last page. With pagesize 20,
                                // 3 items stops paging at the current mPage, while exactly 20
                                // advances mPage so the next load-more asks for the following
                                // page.
                                if (dynamicMessagePaging.getData().getItems().size() < dynamicMessagePaging.getData().getPagesize()) {
                                    mHasNextPage = false;
                                } else {
                                    mPage++;
                                    mHasNextPage = true; // 显示正在加载更多
                                }

                                mDynamicMessageModels.addAll(dynamicMessagePaging.getData().getItems());
                                mDynamicMessageAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page 0 clears stale rows so the empty view appears; an
                                // empty later page keeps what is shown.
                                if (mPage == 0) {
                                    mDynamicMessageModels.clear();
                                    mDynamicMessageAdapter.notifyDataSetChanged();
                                }
                                mHasNextPage = false;
                            }
                        } else {
                            ToastUtils.showShort(mContext, dynamicMessagePaging.getInfo());
                        }

                        // Ends the swipe animation after every success outcome, including a
                        // non-zero status.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A request failure leaves the paging state untouched, so a retry asks for
                        // the same page.
                        PromptUtils.showError(mContext, response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }
                });
    }
}
