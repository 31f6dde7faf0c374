/*
 * Search screen that keeps a most-recent-first history of search terms in shared preferences and
 * shows paged results from a search endpoint. A term entered in the SearchBar or a tapped history
 * row sets mSearchKey, resets to page 0 and runs a query. Pull-to-refresh and load-more use the
 * same queryResult path and share mPage and mHasNextPage. A successful response hides the hot
 * section and shows the result list, where tapping a row opens its URL in WebViewActivity. History
 * is persisted as one "|"-joined string that readCache splits back into a list.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.RecommendModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.HistoryRecordAdapter;
import com.tordalia.tordalia.ui.adapter.RecommendAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.ui.widget.SearchBar;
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
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索页面(推荐)
 */
public class RecommendSearchActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SearchBar mSearchBar;
    private TextView mTvCancel;

    //历史纪录
    private TextView mTvClearHistory;
    private AdjustListView mLvHistoryRecord;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<String> mHistoryRecords;
    private HistoryRecordAdapter mHistoryRecordAdapter;

    //热门(默认) 和 结果
    private LinearLayout mllHot;
    private LinearLayout mllResult;

    //结果
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private ListView mListView;
    private TextView mEmptyView;
    private RecommendAdapter mRecommendAdapter;
    private List<RecommendModel> mRecommendModels;
    /**
     * Starts false, so load-more before any successful full page only shows the no-more prompt.
     */
    private boolean mHasNextPage;
    /**
     * Zero-based index of the next page to request; onRefresh resets it to 0, and it grows only
     * after a full page arrives.
     */
    private int mPage = 0;
    /**
     * Null until a search is entered or a history row is tapped; sent as the query parameter.
     */
    private String mSearchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_search;
    }

    @Override
    protected void initViews() {
        mSearchBar = (SearchBar) findViewById(R.id.search_bar);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        mLvHistoryRecord = (AdjustListView) findViewById(R.id.lv_history_record);
        mTvClearHistory = (TextView) findViewById(R.id.tv_clear_history);

        mllHot = (LinearLayout) findViewById(R.id.ll_hot);
        mllResult = (LinearLayout) findViewById(R.id.ll_result);

        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        // The list shows mEmptyView automatically whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        mSearchBar.setHint(R.string.search_info_or_case);

        //历史记录
        mHistoryRecords = new ArrayList<>();
        mHistoryRecords.addAll(readCache());
        mHistoryRecordAdapter = new HistoryRecordAdapter(this, mHistoryRecords);
        mLvHistoryRecord.setAdapter(mHistoryRecordAdapter);
        // The clear button appears only when saved history exists.
        mTvClearHistory.setVisibility(mHistoryRecords.size() > 0 ? View.VISIBLE : View.GONE);

        //结果
        mRecommendModels = new ArrayList<>();
        mRecommendAdapter = new RecommendAdapter(this, mRecommendModels);
        mListView.setAdapter(mRecommendAdapter);
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);

        mSearchBar.setOnSearchListener(new SearchBar.OnSearchListener() {
            @Override
            public void onSearch(String searchKey) {
                searchTask(searchKey);
            }
        });

        mLvHistoryRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike searchTask, a history tap neither reorders the history nor writes it
                // back.
                mSearchKey = mHistoryRecordAdapter.getItem(position).toString();
                mSearchBar.setText(mSearchKey);
                showProgressDialog("正在加载");
                onRefresh();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                // The position indexes mRecommendModels directly because the adapter is built on
                // that same list.
                it.putExtra("url", mRecommendModels.get(position).getUrl());
                RecommendSearchActivity.this.startActivity(it);
            }
        });

        mTvCancel.setOnClickListener(this);
        mTvClearHistory.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_clear_history:
                // Clears both the in-memory list and the stored preference, so history stays empty
                // after restart too.
                mHistoryRecords.clear();
                mHistoryRecordAdapter.notifyDataSetChanged();
                mTvClearHistory.setVisibility(View.GONE);
                SPUtils.remove(this, "recommend_history_record");
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // mHasNextPage comes from the last response. Otherwise the layout is completed right away
        // so its load-more indicator stops.
        if (mHasNextPage) {
            queryResult();
        } else {
            PromptUtils.showNoMore(this);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the response handler replace the current results instead of
        // appending.
        mPage = 0;
        queryResult();
    }

    private void searchTask(String searchKey) {
        mSearchKey = searchKey;
        // Moves an existing term to the front. E.g. [a,b,c] and search "b": index is 1, inserting
        // at 0 gives [b,a,b,c], and removing index 2 (shifted by the insert) gives [b,a,c]. New
        // terms are only inserted at the front.
        int index = mHistoryRecords.indexOf(searchKey);
        if (index != -1) {
            mHistoryRecords.add(0, searchKey);
            mHistoryRecords.remove(index + 1);
        } else {
            mHistoryRecords.add(0, searchKey);
        }
        // The whole list is persisted after every search, so history order survives restarts.
        writeCache(mHistoryRecords);
        mHistoryRecordAdapter.notifyDataSetChanged();
        mTvClearHistory.setVisibility(View.VISIBLE);
        showProgressDialog("正在加载");
        onRefresh();
    }

    private void writeCache(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            // Empty entries and entries containing the separator are skipped, since they could not
            // be split back correctly. A separator follows every position except the last, e.g.
            // ["x","y"] becomes "x|y".
            if (!TextUtils.isEmpty(list.get(i)) && !list.get(i).contains("|")) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append("|");
                }
            }
        }
        SPUtils.put(this, "recommend_history_record", sb.toString());
    }

    private List<String> readCache() {
        List<String> list = new ArrayList<>();
        String str = (String) SPUtils.get(this, "recommend_history_record", "");
        if (!TextUtils.isEmpty(str)) {
            // A lone entry has no separator and is added as-is; split needs the escaped pattern
            // because "|" is a regex metacharacter.
            if (str.indexOf("|") != -1) {
                String[] arr = str.split("\\|");
                list.addAll(Arrays.asList(arr));
            } else {
                list.add(str);
            }
        }
        return list;
    }

    private void queryResult() {
        HttpParams httpParams = new HttpParams();
        // "p" sends the zero-based page and "q" the current search key.
        httpParams.put("p", mPage);
        httpParams.put("q", mSearchKey);
        OkHttpUtils.get("http://mapi.example/api/search_mix")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<RecommendModel>>(
                        new TypeToken<Paging<RecommendModel>>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<RecommendModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Page 0 replaces old results; later pages append.
                            if (mPage == 0) {
                                mRecommendModels.clear();
                            }
                            // A page shorter than pagesize marks the end. E.g. with pagesize 10,
                            // ten items move mPage from 0 to 1 and allow more; seven items set
                            // mHasNextPage false and leave mPage unchanged.
                            if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                mHasNextPage = false;
                            } else {
                                mPage++;
                                mHasNextPage = true;
                            }
                            mRecommendModels.addAll(result.getData().getItems());
                            mRecommendAdapter.notifyDataSetChanged();

                            // Switches from the default hot section to the result list once any
                            // search succeeds.
                            mllHot.setVisibility(View.GONE);
                            mllResult.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Called in both branches, so the swipe indicator and the progress dialog
                        // stop whichever one started the request.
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
