/*
 * Runs the job search screen. On start it fetches hot search tags and loads the saved search
 * history from shared preferences. A search can be typed, picked from a tag or picked from
 * history; each one sets mSearchKey and refreshes a paged result list. onRefresh resets mPage to
 * 0, and queryResult then sends the keyword, page and optional city; its callback either replaces
 * or extends mJobModels and sets mHasNextPage, which onLoadMore checks before fetching again.
 * History is kept newest first and stored as one '|'-joined string under job_history_record, and
 * choosing a region re-runs the current search.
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
import com.tordalia.tordalia.model.JobModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.HistoryRecordAdapter;
import com.tordalia.tordalia.ui.adapter.JobAdapter2;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.ui.widget.SearchBar;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.LogUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 岗位搜索
 */

public class JobSearchActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SearchBar mSearchBar;
    private TextView mTvRegion, mTvCancel, mTvClearHistory;
    private TagGroup mTagGroup;
    private AdjustListView mLvHistoryRecord;
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private ListView mListView;
    private TextView mEmptyView;
    private LinearLayout mllResult, mllHot;
    /**
     * Zero-based page index sent as "p". onRefresh sets it back to 0, and the success callback
     * moves it forward only after a full page arrives.
     */
    private int mPage = 0;
    private HistoryRecordAdapter mHistoryRecordAdapter;
    /**
     * Backing list shared with mHistoryRecordAdapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<String> mHistoryRecords;
    /**
     * mSearchKey is the keyword of the last search. An empty or null mRegion means no city filter
     * is sent.
     */
    private String mSearchKey, mRegion;
    /**
     * Backing list of mJobSearchResultAdapter; result-row click positions index straight into it.
     */
    private List<JobModel> mJobModels;
    private JobAdapter2 mJobSearchResultAdapter;
    /**
     * Set only by the success callback of queryResult. It stays false until a page comes back with
     * at least pagesize items.
     */
    private boolean mHasNextPage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_search;
    }

    @Override
    protected void initViews() {
        mSearchBar = (SearchBar) findViewById(R.id.search_bar);
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTagGroup = (TagGroup) findViewById(R.id.tag_group);
        mLvHistoryRecord = (AdjustListView) findViewById(R.id.lv_history_record);
        mTvClearHistory = (TextView) findViewById(R.id.tv_clear_history);
        mllHot = (LinearLayout) findViewById(R.id.ll_hot);
        mllResult = (LinearLayout) findViewById(R.id.ll_result);
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        // The list shows mEmptyView in place of its rows whenever the adapter has no items.
        mListView.setEmptyView(mEmptyView);
        mListView.setDividerHeight(0);
        // Tells the swipe layout which child view drives its pull-to-refresh and load-more
        // gestures.
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }


    @Override
    protected void initData() {
        // Asynchronous; the tag group stays empty until the hot-search response arrives.
        queryTag();

        mHistoryRecords = new ArrayList<>();
        // readCache returns an empty list when nothing is stored, so this list is never null.
        mHistoryRecords.addAll(readCache());
        mHistoryRecordAdapter = new HistoryRecordAdapter(JobSearchActivity.this, mHistoryRecords);
        mLvHistoryRecord.setAdapter(mHistoryRecordAdapter);
        // The clear-history link is shown only when at least one stored record exists.
        mTvClearHistory.setVisibility((mHistoryRecords.size() > 0) ? View.VISIBLE : View.GONE);

        mJobModels = new ArrayList<>();
        mJobSearchResultAdapter = new JobAdapter2(this, mJobModels);
        mListView.setAdapter(mJobSearchResultAdapter);
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        mTvRegion.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mSearchBar.setOnSearchListener(new SearchBar.OnSearchListener() {
            @Override
            public void onSearch(final String searchKey) {
                // Goes through searchTask, so the keyword is also recorded in history before the
                // refresh.
                searchTask(searchKey);
            }
        });


        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // A tapped tag is searched like a typed keyword and also copied into the search
                // bar so the bar matches the results.
                searchTask(tag);
                mSearchBar.setText(tag);
            }
        });


        mLvHistoryRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tap refreshes directly without searchTask, so the history order and
                // stored string stay unchanged.
                mSearchKey = mHistoryRecordAdapter.getItem(position).toString();
                mSearchBar.setText(mSearchKey);
                showProgressDialog("正在加载");
                onRefresh();
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(mContext, JobDetailsActivity.class);
                // The row position is used as an index into mJobModels; this code adds no header
                // views, so positions line up with the adapter rows.
                it.putExtra("jobId", mJobModels.get(position).getJobId());
                startActivity(it);
            }
        });
        mTvClearHistory.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_region:
                Intent regionIntent = new Intent(this, ChooseCityActivity.class);
                // Request code 1001 must match the check in onActivityResult, or the chosen region
                // is ignored.
                startActivityForResult(regionIntent, 1001);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear_history:
                // Clears the in-memory list and also removes the stored key, so the next readCache
                // also starts empty.
                mHistoryRecords.clear();
                mHistoryRecordAdapter.notifyDataSetChanged();
                mTvClearHistory.setVisibility(View.GONE);
                SPUtils.remove(this, "job_history_record");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and ChooseCityActivity's result code 1002 match;
        // any other result leaves the region unchanged.
        if (requestCode == 1001 && resultCode == 1002) {
            String str = data.getStringExtra("region");
            mTvRegion.setText(str);
            // Choosing "全国" maps to an empty region, so queryResult then leaves out the city
            // parameter.
            mRegion = "全国".equals(str) ? "" : str;
            LogUtils.e(mRegion);
            // With no keyword yet, picking a region only updates the label and waits for the next
            // search.
            if (!TextUtils.isEmpty(mSearchKey)) {
                showProgressDialog("正在加载");
                onRefresh();
            }
        }
    }

    /**
     * 提交搜索关键字
     *
     * @param searchKey 关键字
     */
    private void searchTask(String searchKey) {

        mSearchKey = searchKey;
        // Moves a repeated keyword to the front. For example, with ["java","php","go"] and a
        // search for "php", index is 1. Inserting at 0 gives ["php","java","php","go"], and
        // removing index + 1 = 2 gives ["php","java","go"].
        int index = mHistoryRecords.indexOf(searchKey);
        if (index != -1) {
            mHistoryRecords.add(0, searchKey);
            mHistoryRecords.remove(index + 1);
        } else {
            mHistoryRecords.add(0, searchKey);
        }
        // The whole list is rewritten to storage after every search.
        writeCache(mHistoryRecords);
        mHistoryRecordAdapter.notifyDataSetChanged();
        mTvClearHistory.setVisibility(View.VISIBLE);
        showProgressDialog("正在加载");
        onRefresh();
    }


    /**
     * 搜索记录缓存
     *
     * @param list 记录
     */
    private void writeCache(List<String> list) {
        // Joins entries with '|' and skips empty ones and any entry containing '|'. For example,
        // ["java","go"] becomes "java|go", which readCache splits back into the same two entries.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i)) && !list.get(i).contains("|")) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append("|");
                }
            }
        }
        SPUtils.put(this, "job_history_record", sb.toString());
    }


    /**
     * 读取搜索记录
     *
     * @return List<String> 搜索记录
     */
    private List<String> readCache() {
        List<String> list = new ArrayList<String>();
        // Falls back to "" when no history is stored, so the result is an empty list.
        String str = (String) SPUtils.get(this, "job_history_record", "");
        if (!TextUtils.isEmpty(str)) {
            if (str.indexOf("|") != -1) {
                // split takes a regular expression, so the bar is escaped; an unescaped "|" would
                // match the empty string and split between every character.
                String[] arr = str.split("\\|");
                list.addAll(Arrays.asList(arr));
            } else {
                list.add(str);
            }
        }
        return list;
    }

    @Override
    public void onLoadMore() {
        MobclickAgent.onEvent(mContext, "load_more_job_search_result");
        // When no page is left, the swipe animation must still be completed here, because no
        // request callback will end it.
        if (mHasNextPage) queryResult();
        else {
            PromptUtils.showNoMore(this);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }


    @Override
    public void onRefresh() {
        // Page 0 makes the success callback clear the old results before adding the new ones.
        mPage = 0;
        queryResult();
    }


    private void queryResult() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mPage);
        httpParams.put("q", mSearchKey);
        // The city parameter is sent only for a chosen region, so the default and "全国" search
        // everywhere.
        if (!TextUtils.isEmpty(mRegion)) httpParams.put("city", mRegion);

        // The request is tagged with this activity; the response is never cached.
        OkHttpUtils.get("http://japi.jobsite.example/api/searchjob")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<JobModel>>(new TypeToken<Paging<JobModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<JobModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {

                            // A refresh replaces the list, and a load-more response is appended to
                            // it.
                            if (mPage == 0) {
                                mJobModels.clear();
                            }

                            // A short page marks the end. For example, with pagesize 10 and 10
                            // items on page 0, mPage becomes 1 and more can load; if page 1 then
                            // returns 4 items, mHasNextPage turns false.
                            if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                mHasNextPage = false;
                            } else {
                                mPage++;
                                mHasNextPage = true;
                            }

                            mJobModels.addAll(result.getData().getItems());
                            mJobSearchResultAdapter.notifyDataSetChanged();

                            // The first successful result swaps the hot-tag panel for the result
                            // panel.
                            mllHot.setVisibility(View.GONE);
                            mllResult.setVisibility(View.VISIBLE);


                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Both status branches finish the swipe animation and close the progress
                        // dialog, so neither stays stuck after a server-side error.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Request failures also end the swipe animation and dialog, like the
                        // success path.
                        PromptUtils.showError(mContext, response);

                        SwipeUtil.complete(mCustomSwipeToLoadLayout);

                        hideProgressDialog();
                    }


                });

    }


    /**
     * Fetches the hot search keywords with an empty parameter set.
     */
    private void queryTag() {
        HttpParams httpParams = new HttpParams();


        OkHttpUtils.get("http://passport.jobsite.example/api/hotsearch")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<List<String>>(new TypeToken<List<String>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<List<String>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // A null data list leaves the tag group as it was.
                            if (result.getData() != null) {
                                mTagGroup.setTags(result.getData());
                            }
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }


                });
    }


}
