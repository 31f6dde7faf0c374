/*
 * Shows a paged list of ActiveModel items fetched from an events endpoint, with pull-to-refresh
 * and load-more from a CustomSwipeToLoadLayout. BaseFragment's lazy loading calls initData, which
 * resets paging, binds an adapter over mActiveModels and sends the first query. It then calls
 * initEvents, which attaches the swipe listeners and the item router. Each query reads mPage, and
 * its callback updates mPage, mHasNextPage and the shared list before stopping the swipe indicator
 * and the progress dialog. Tapping an item opens a screen chosen by the prefix of its url.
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
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.VoteCommentActivity2;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.adapter.ActiveAdapter;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.AppUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.RegexUtils;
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

public class ActiveFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    /**
     * Index of the next page to request, sent as "p"; when it is 0, the next successful response
     * replaces the list instead of appending to it.
     */
    private int mPage = 0;
    /**
     * Set only by a successful non-empty response and false until then, so a load-more before any
     * data has arrived shows the no-more prompt.
     */
    private boolean mHasNextPage;

    /**
     * Backing list shared with mActiveAdapter, which is notified after every change.
     */
    private List<ActiveModel> mActiveModels;
    private ActiveAdapter mActiveAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    protected void initViews(View view) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) view.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) view.findViewById(R.id.swipe_listview);
        // The empty view appears whenever the adapter has no rows, including before the first
        // response arrives.
        mListView.setEmptyView(mEmptyView);
        // 设置ListView
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        // Reset here because initData runs again each time the view is recreated.
        mPage = 0;
        mHasNextPage = false;
        // 初始化数据源
        mActiveModels = new ArrayList<>();
        // 初始化适配器
        mActiveAdapter = new ActiveAdapter(mContext, mActiveModels);
        mListView.setAdapter(mActiveAdapter);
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
                MobclickAgent.onEvent(mContext, "page_activity");
                Intent it;
                // Prefixes are tested in this order: job, company, pure number, votes. replace
                // strips the prefix text, so "job123" gives jobId "123" and "votes7" gives id "7",
                // while a numeric url such as "42" is passed whole as topic_id.
                String url = mActiveModels.get(position).getUrl();
                if (url.startsWith("job")) {
                    it = new Intent(mContext, JobDetailsActivity.class);
                    it.putExtra("jobId", url.replace("job", ""));
                } else if (url.startsWith("company")) {
                    it = new Intent(mContext, CompanyDetailsActivity.class);
                    it.putExtra("companyId", url.replace("company", ""));
                } else if (RegexUtils.isNumber(url)) {
                    it = new Intent(mContext, VoteCommentActivity2.class);
                    it.putExtra("topic_id", url);
                } else if (url.startsWith("votes")) {
                    it = new Intent(mContext, PollActivity.class);
                    it.putExtra("id", url.replace("votes", ""));
                } else {
                    // Any url that matches none of the tests opens in the web view, with upper set
                    // to 4.
                    it = new Intent(mContext, WebViewActivity.class);
                    it.putExtra("url", url);
                    it.putExtra("upper", 4);
                }
                startActivity(it);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // When the last response held fewer items than a full page, no request is sent, and the
        // swipe is completed at once so the load indicator stops.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the success handler clear the list before adding fresh items; mHasNextPage
        // keeps its old value until the response arrives.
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
        // uid falls back to an empty string when none is stored, and version_app carries the app's
        // version code.
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        httpParams.put("version_app", AppUtils.getVersionCode(mContext));
        // 获取数据
        OkHttpUtils
                .get("http://passport.adnews.example/api/events_212")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(
                        new JsonCallback<Paging<ActiveModel>>(
                                new TypeToken<Paging<ActiveModel>>() {
                                }.getType()) {
                            @Override
                            public void onSuccess(
                                    Result<Paging<ActiveModel>> result, Call call,
                                    Response response) {
                                // Status 0 means success; any other status only shows the server's
                                // info text in a toast and leaves the list and paging unchanged.
                                if (result.getStatus() == 0) {
                                    // 处理成功业务逻辑
                                    if (result.getData().getItems() != null
                                            && result.getData().getItems().size() > 0) {
                                        // Reached only with at least one item, so a null or empty
                                        // item list leaves the list, the page and the flag as they
                                        // were. On page 0 the old rows are dropped, so a refresh
                                        // replaces the list rather than appending to it.
                                        if (mPage == 0) {
                                            mActiveModels.clear();
                                        }

                                        // A short page ends paging without advancing mPage, while
                                        // a full page advances it. Example with pagesize 10: page
                                        // 0 returns 10 items, so mPage becomes 1 and more is
                                        // allowed; page 1 returns 4, so mHasNextPage turns false
                                        // and the list holds 14 rows.
                                        if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                            mHasNextPage = false;
                                        } else {
                                            mPage++;
                                            mHasNextPage = true;
                                        }

                                        mActiveModels.addAll(result.getData().getItems());
                                        mActiveAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // 处理失败业务逻辑
                                    ToastUtils.showShort(mContext, result.getInfo());
                                }
                                // Runs on every success outcome, so both the refresh and load-more
                                // indicators stop and the initial progress dialog closes.
                                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                                // 停止加载
                                hideProgressDialog();
                            }

                            @Override
                            public void onError(Call call, Response response,
                                                Exception e) {
                                // 处理错误业务逻辑
                                PromptUtils.showError(mContext, response);
                                // Errors leave the list and paging untouched, but the indicator
                                // and the dialog are still stopped.
                                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                                // 停止加载
                                hideProgressDialog();
                            }
                        });
    }
}
