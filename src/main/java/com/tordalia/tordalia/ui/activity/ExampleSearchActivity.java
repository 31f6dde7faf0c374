/*
 * Searches items by keyword, keeps a most-recent-first history in shared preferences and shows
 * paged results in a pull-to-refresh list. A search from the bar goes through searchTask, which
 * reorders and saves the history before calling onRefresh. A history tap sets mSearchKey and calls
 * onRefresh directly. onRefresh and onLoadMore both end in queryResult, which sends mSearchKey and
 * mPage and fills the list shared with the result adapter. A successful response hides mllHot and
 * shows mllResult.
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
import com.tordalia.tordalia.model.ExampleListModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.ExampleListAdapter;
import com.tordalia.tordalia.ui.adapter.HistoryRecordAdapter;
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
import com.lzy.okhttputils.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExampleSearchActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    private SearchBar mSearchBar;
    private TextView mTvCancel;
    private TextView mTvClearHistory;
    /**
     * mllHot is visible until a query succeeds, and nothing here shows it again. From then on
     * mllResult is shown.
     */
    private LinearLayout mllHot;
    private LinearLayout mllResult;


    private AdjustListView mLvHistoryRecord;
    /**
     * Most recent first. The history adapter shares this list, and writeCache saves it.
     */
    private List<String> mHistoryRecords;
    private HistoryRecordAdapter mHistoryRecordAdapter;

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;
    private List<ExampleListModel> mExampleListModels;
    private ExampleListAdapter mExampleListAdapter;

    /**
     * Stays false until a full page arrives, so a load-more before any results only shows the
     * no-more prompt.
     */
    private boolean mHasNextPage;
    /**
     * Sent as "p". Refresh resets it to 0, and it is incremented only after a full page arrives.
     */
    private int mPage = 0;
    /**
     * Sent as "q". A bar search or a history tap sets it before each refresh.
     */
    private String mSearchKey;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_example_search;
    }

    @Override
    protected void initViews() {

        mSearchBar = (SearchBar) findViewById(R.id.search_bar);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mLvHistoryRecord = (AdjustListView) findViewById(R.id.lv_history_record);
        mTvClearHistory = (TextView) findViewById(R.id.tv_clear_history);
        mllHot  = (LinearLayout) findViewById(R.id.ll_hot);
        mllResult = (LinearLayout) findViewById(R.id.ll_result);
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);

        mListView.setEmptyView(mEmptyView);
        mCustomSwipeToLoadLayout.setTargetView(mListView);

    }


    @Override
    protected void initData() {

        mSearchBar.setHint(R.string.search_case);

        mHistoryRecords = new ArrayList<>();
        mHistoryRecords.addAll(readCache());
        mHistoryRecordAdapter = new HistoryRecordAdapter(this, mHistoryRecords);
        mLvHistoryRecord.setAdapter(mHistoryRecordAdapter);

        // The clear-history link shows only when stored history exists.
        mTvClearHistory.setVisibility(mHistoryRecords.size() > 0 ? View.VISIBLE : View.GONE);


        mExampleListModels = new ArrayList<>();
        mExampleListAdapter = new ExampleListAdapter(this, mExampleListModels);
        mListView.setAdapter(mExampleListAdapter);
    }

    @Override
    protected void initEvents() {

        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);


        mSearchBar.setOnSearchListener(new SearchBar.OnSearchListener() {
            @Override
            public void onSearch(String searchKey) {

                MobclickAgent.onEvent(mContext, "cases_search_keyboard_click");
                searchTask(searchKey);

            }
        });

        mLvHistoryRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MobclickAgent.onEvent(mContext, "cases_search_history_click");
                // A history tap reuses the stored key without moving it to the top or rewriting
                // preferences.
                mSearchKey = mHistoryRecordAdapter.getItem(position).toString();
                mSearchBar.setText(mSearchKey);

                showProgressDialog("正在加载");
                onRefresh();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MobclickAgent.onEvent(mContext, "cases_search_resultlist_click");

                Intent it = new Intent(mContext, WebViewActivity.class);
                // This list has no header, so the position indexes the models directly.
                it.putExtra("url", mExampleListModels.get(position).getUrl());
                startActivity(it);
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

                // Clears the list in memory, refreshes the adapter and removes the preference key,
                // so the history stays empty after a restart.
                mHistoryRecords.clear();
                mHistoryRecordAdapter.notifyDataSetChanged();
                mTvClearHistory.setVisibility(View.GONE);
                SPUtils.remove(this, "example_history_record");
                break;

        }
    }

    @Override
    public void onLoadMore() {

        // Without a next page no request runs, so the indicator is completed here.
        if(mHasNextPage) {
            queryResult();
        } else {
            PromptUtils.showNoMore(this);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the queryResult callback replace the current results.
        mPage = 0;
        queryResult();
    }

    private void searchTask(String searchKey) {


        mSearchKey = searchKey;

        // move the key to the top of the history, dropping a previous occurrence
        int index = mHistoryRecords.indexOf(searchKey);
        if(index != -1) {

            // The key is inserted first, which shifts the old entry one place. For [a, b, c] and
            // key c, index 2 gives [c, a, b, c], and removing at 3 leaves [c, a, b].
            mHistoryRecords.add(0, searchKey);
            mHistoryRecords.remove(index + 1);

        } else {
            mHistoryRecords.add(0, searchKey);
        }

        // The history is saved before the query, so it persists even when the search fails.
        writeCache(mHistoryRecords);
        mHistoryRecordAdapter.notifyDataSetChanged();
        mTvClearHistory.setVisibility(View.VISIBLE);

        showProgressDialog("正在加载");
        onRefresh();

    }

    // history is stored as one "|"-separated string
    private void writeCache(List<String> list) {
        // Entries that are empty or contain the separator are skipped, since they could not be
        // split back. A separator follows each kept entry that is not the list's last element, so
        // [a, b] becomes "a|b".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if(!TextUtils.isEmpty(list.get(i)) && !list.get(i).contains("|")) {
                sb.append(list.get(i));
                if (i < list.size()-1) {
                    sb.append("|");
                }
            }
        }
        SPUtils.put(this, "example_history_record", sb.toString());
    }

    private List<String> readCache() {
        List<String> list = new ArrayList<>();
        // A missing key reads as an empty string, which yields an empty list.
        String str = (String) SPUtils.get(this, "example_history_record", "");
        if(!TextUtils.isEmpty(str)) {
            if(str.indexOf("|") != -1) {
                // split takes a regular expression, so the bar is escaped. A trailing separator
                // adds no empty entry, because split drops trailing empty strings.
                String[] arr = str.split("\\|");
                list.addAll(Arrays.asList(arr));
            }else {
                list.add(str);
            }
        }
        return list;
    }

    private void queryResult() {

        HttpParams httpParams = new HttpParams();
        // Page and key go as "p" and "q", and responses are not cached.
        httpParams.put("p", mPage);
        httpParams.put("q", mSearchKey);

        GetRequest getRequest =
                OkHttpUtils.get("https://api.app.example/app_2/api/search")
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params(httpParams);

        getRequest.execute(new JsonCallback<Paging<ExampleListModel>>(new TypeToken<Paging<ExampleListModel>>() {}.getType()) {

            @Override
            public void onSuccess(Result<Paging<ExampleListModel>> result, Call call, Response response) {

                // An empty item list still counts as success. On page 0 it clears the old results,
                // and its size 0 is below pagesize, so paging ends.
                if(result != null && result.getStatus() == 0 && result.getData() != null
                        && result.getData().getItems() != null) {

                    if (mPage == 0) {
                        mExampleListModels.clear();
                    }

                    // With pagesize 20, 20 items move mPage to 1 and keep load-more on, while 12
                    // items stop it.
                    if(result.getData().getItems().size() < result.getData().getPagesize()) {
                        mHasNextPage = false;
                    } else {
                        mPage++;
                        mHasNextPage = true;
                    }

                    mExampleListModels.addAll(result.getData().getItems());
                    mExampleListAdapter.notifyDataSetChanged();

                    mllHot.setVisibility(View.GONE);
                    mllResult.setVisibility(View.VISIBLE);

                } else if (result != null && result.getStatus() != 0) {
                    ToastUtils.showShort(mContext, result.getInfo());
                }

                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                hideProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                // The error path closes the indicator and the dialog but keeps the current
                // results, page and next-page flag.
                PromptUtils.showError(mContext, response);
                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                hideProgressDialog();
            }
        });
    }
}
