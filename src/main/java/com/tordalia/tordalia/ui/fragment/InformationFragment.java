/*
 * Shows a paged news feed with pull-to-refresh and load-more. Tapping an item logs an analytics
 * event and opens its URL in WebViewActivity. query() sends the page index mPage and merges each
 * non-empty page into mInformationModels, which InformationAdapter displays. mPage and
 * mHasNextPage hold the paging position between calls, and each request ends by completing the
 * swipe layout and hiding the progress dialog.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.InformationModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.adapter.InformationAdapter;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InformationFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    private List<InformationModel> mInformationModels;
    private InformationAdapter mInformationAdapter;
    /**
     * Next page to fetch, sent as p; set to 0 on refresh and incremented only when a whole page
     * comes back.
     */
    private int mPage = 0;
    private boolean mHasNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initViews(View view) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) view.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) view.findViewById(R.id.swipe_listview);

        // mEmptyView takes the list's place while the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        mPage = 0;
        mHasNextPage = false;
        mInformationModels = new ArrayList<>();
        mInformationAdapter = new InformationAdapter(mContext, mInformationModels);
        mListView.setAdapter(mInformationAdapter);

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
                // The analytics event is sent once per tap, before the activity starts.
                MobclickAgent.onEvent(mContext, "page_news");
                Intent it = new Intent(mContext, WebViewActivity.class);
                // The URL comes straight from the tapped model and is passed along with a fixed
                // upper value of 1.
                it.putExtra("url", mInformationModels.get(position).getUrl());
                it.putExtra("upper", 1);
                startActivity(it);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // Only a known next page triggers a request; otherwise the prompt shows and the indicator
        // is completed here, since no callback will do it.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the page means the first non-empty reply replaces the current rows instead of
        // extending them.
        mPage = 0;
        query();
    }

    private void query() {
        HttpParams httpParams = new HttpParams();
        // The page index is the only parameter; unlike the saved-jobs list, no token is sent.
        httpParams.put("p", mPage);

        OkHttpUtils.get("https://mapi.service.example/api/postlist_new")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<InformationModel>>(new TypeToken<Paging<InformationModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<InformationModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // A null or empty item list changes nothing: the rows, mPage and
                            // mHasNextPage keep their values.
                            if(result.getData().getItems() != null && result.getData().getItems().size() > 0){
                                //第一页，清空数据
                                if (mPage == 0) mInformationModels.clear();
                                //是否能加载更多
                                if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                    mHasNextPage = false;
                                } else {
                                    // With a page size of 20, a 20-item reply moves mPage from 0
                                    // to 1 and keeps load-more enabled; a 7-item reply would leave
                                    // mPage at 0 and end paging.
                                    mPage++;
                                    mHasNextPage = true;
                                }

                                mInformationModels.addAll(result.getData().getItems());
                                mInformationAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Runs whether or not the status was 0, so the indicators stop even after
                        // a toast.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // An error keeps the loaded rows and the paging state; only the prompt is
                        // shown and the indicators stop.
                        PromptUtils.showError(mContext, response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }
                });
    }
}
