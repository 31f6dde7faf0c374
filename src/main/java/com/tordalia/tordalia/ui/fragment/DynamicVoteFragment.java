/*
 * Lists vote activities page by page, with pull-to-refresh and load-more. Tapping a row opens the
 * voting screen or the results screen, depending on whether its end time has passed. query() sends
 * only the page index mPage and merges each non-empty page into mActiveModels, the list
 * VoteAdapter reads. mPage and mHasNextPage keep the paging position between calls, and both
 * callbacks complete the swipe layout and hide the progress dialog.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ActiveModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.PollResultActivity;
import com.tordalia.tordalia.ui.adapter.VoteAdapter;
import com.tordalia.tordalia.ui.base.BaseFragment;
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

public class DynamicVoteFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    private List<ActiveModel> mActiveModels;
    private VoteAdapter mVoteAdapter;
    /**
     * Next page index, sent as p; onRefresh() resets it, and it only advances after a full page
     * arrives.
     */
    private int mPage = 0;
    private boolean mHasNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    protected void initViews(View view) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) view.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) view.findViewById(R.id.swipe_listview);

        mListView.setEmptyView(mEmptyView);
        // Leaves an 8-pixel gap between rows.
        mListView.setDividerHeight(8);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        mPage = 0;
        mHasNextPage = false;
        mActiveModels = new ArrayList<>();
        mVoteAdapter = new VoteAdapter(mContext, mActiveModels);
        mListView.setAdapter(mVoteAdapter);

        // The dialog is hidden again by query()'s success or error callback.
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
                Intent intent = new Intent();
                // Both the id and the raw end-time string go to whichever activity is chosen
                // below.
                intent.putExtra("id",mActiveModels.get(position).getId());
                intent.putExtra("endTime",mActiveModels.get(position).getEndTime());
                // The end time is parsed as milliseconds since the epoch and compared with the
                // current clock. A later end time opens PollActivity; an end time at or before now
                // opens PollResultActivity.
                if(Long.parseLong(mActiveModels.get(position).getEndTime()) > System.currentTimeMillis()){
                    intent.setClass(mContext, PollActivity.class);
                }else{
                    intent.setClass(mContext, PollResultActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // When no next page is known, the request is skipped, so the indicator is completed here
        // instead of in a callback.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // With mPage back at 0, the next non-empty response clears the old rows first.
        mPage = 0;
        query();
    }

    private void query() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mPage);

        OkHttpUtils.get("http://mobile.service.example/votelist_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<ActiveModel>>(new TypeToken<Paging<ActiveModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<ActiveModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // A null or empty item list is ignored: the current rows, mPage and
                            // mHasNextPage all keep their values, so a refresh that returns
                            // nothing keeps the old list on screen.
                            if(result.getData().getItems() != null && result.getData().getItems().size() > 0){
                                //第一页，清空数据
                                if (mPage == 0) mActiveModels.clear();
                                //是否能加载更多
                                if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                    mHasNextPage = false;
                                } else {
                                    // A full page, for example 10 items with a page size of 10,
                                    // moves mPage from 0 to 1, so the next load-more asks for page
                                    // 1; a shorter page leaves mPage where it is.
                                    mPage++;
                                    mHasNextPage = true;
                                }

                                mActiveModels.addAll(result.getData().getItems());
                                mVoteAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Runs for every status, including an empty page, so the refresh or
                        // load-more indicator always stops.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // An error keeps the loaded rows and the paging state; it only shows the
                        // prompt and stops the indicators.
                        PromptUtils.showError(mContext, response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }
                });
    }
}
