/*
 * Shows a paged list of CaseModel items from a post-list endpoint inside a
 * CustomSwipeToLoadLayout, with pull-to-refresh and load-more. Following BaseFragment's lazy
 * loading, initData resets paging, binds a CaseAdapter over mCaseModels and sends the first query.
 * initEvents then attaches the swipe listeners and the item click handler. query sends the current
 * page and the stored uid, and its callback grows or replaces the list, updates the paging state,
 * and stops the swipe indicator and progress dialog. Every item opens in the web view.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CaseModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.adapter.CaseAdapter;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CaseFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    /**
     * Page index sent as "p"; when it is 0, the next successful response replaces the list.
     */
    private int mPage = 0;
    /**
     * True only after a full page has been received; onLoadMore checks it before sending a query.
     */
    private boolean mHasNextPage;

    private List<CaseModel> mCaseModels;
    private CaseAdapter mCaseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_case;
    }

    @Override
    protected void initViews(View view) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) view.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) view.findViewById(R.id.swipe_listview);
        // The empty text shows while the adapter is empty, for example before the first response
        // or when the first page returns no items.
        mListView.setEmptyView(mEmptyView);
        // 设置ListView
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        // initData runs again for every recreated view, so paging starts over with a fresh list
        // and adapter.
        mPage = 0;
        mHasNextPage = false;
        // 初始化数据源
        mCaseModels = new ArrayList<>();
        // 初始化适配器
        mCaseAdapter = new CaseAdapter(mContext, mCaseModels);
        mListView.setAdapter(mCaseAdapter);
        // 开始加载
        showProgressDialog("正在加载");
        // 获取网络数据
        query();
    }

    @Override
    protected void initEvents() {
        // 下拉刷新
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        // 加载更多
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        // 详情点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Logs the page_cases event, then opens the item's url in the web view with upper
                // set to 2; position indexes mCaseModels directly.
                MobclickAgent.onEvent(mContext, "page_cases");

                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", mCaseModels.get(position).getUrl());
                it.putExtra("upper", 2);
                startActivity(it);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // With no next page, the swipe is completed at once so the load indicator does not keep
        // spinning.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the success handler clear the old rows once new items arrive.
        mPage = 0;
        query();
    }

    /**
     * 获取数据
     */
    private void query() {
        // 设置参数
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mPage);
        // An empty uid is sent when none is stored.
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        // 获取数据
        OkHttpUtils
                .get("http://creative.adnews.example/api/postlist_212")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(
                        new JsonCallback<Paging<CaseModel>>(
                                new TypeToken<Paging<CaseModel>>() {
                                }.getType()) {
                            @Override
                            public void onSuccess(
                                    Result<Paging<CaseModel>> result, Call call,
                                    Response response) {
                                // A non-zero status only shows the server message in a toast; the
                                // list and paging keep their values.
                                if (result.getStatus() == 0) {
                                    // 处理成功业务逻辑
                                    if (result.getData().getItems() != null
                                            && result.getData().getItems().size() > 0) {
                                        // The clear on page 0 happens only when new items have
                                        // arrived, so an empty first page keeps the rows already
                                        // shown.
                                        if (mPage == 0) {
                                            mCaseModels.clear();
                                        }

                                        // Fewer items than pagesize marks the last page and leaves
                                        // mPage where it is; a full page advances it. For example,
                                        // with pagesize 20, receiving 20 items on page 2 moves
                                        // mPage to 3.
                                        if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                            mHasNextPage = false;
                                        } else {
                                            mPage++;
                                            mHasNextPage = true;
                                        }

                                        mCaseModels.addAll(result.getData().getItems());
                                        mCaseAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // 处理失败业务逻辑
                                    ToastUtils.showShort(mContext, result.getInfo());
                                }
                                // Reached on every success path, stopping the refresh or load-more
                                // indicator and closing the dialog.
                                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                                // 停止加载
                                hideProgressDialog();
                            }

                            @Override
                            public void onError(Call call, Response response,
                                                Exception e) {
                                // 处理错误业务逻辑
                                PromptUtils.showError(mContext, response);
                                // Failures change no data; only the error prompt appears, and
                                // loading stops.
                                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                                // 停止加载
                                hideProgressDialog();
                            }
                        });
    }
}
