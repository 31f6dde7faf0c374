/*
 * Shows the user's saved jobs as a paged list. The list can be pulled to refresh, scrolled to load
 * more, tapped to open job details and long-pressed to remove an entry. query() posts the stored
 * token, the page index mPage and a type of 3, then merges the returned page into mJobModels,
 * which the adapter reads from. mPage and mHasNextPage carry the paging position from one call to
 * the next. del() removes one entry on the server and, on success, goes through onRefresh() so the
 * list is rebuilt from page 0.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.adapter.JobAdapter2;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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

public class CollectionJobFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;

    /**
     * Backing list shared with mJobAdapter; query() clears and refills it in place, so the adapter
     * keeps reading the same list object.
     */
    private List<JobModel> mJobModels;
    private JobAdapter2 mJobAdapter;
    /**
     * Index of the next page to request, sent as the p parameter; onRefresh() resets it to 0, and
     * it only advances after a full page arrives.
     */
    private int mPage = 0;
    /**
     * Set to true only when the last response filled a whole page; while it is false, load-more
     * sends no request.
     */
    private boolean mHasNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_job;
    }

    @Override
    protected void initViews(View view) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) view.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) view.findViewById(R.id.swipe_listview);

        mListView.setEmptyView(mEmptyView);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        mPage = 0;
        mHasNextPage = false;
        mJobModels = new ArrayList<>();
        mJobAdapter = new JobAdapter2(mContext, mJobModels);
        mListView.setAdapter(mJobAdapter);

        // The progress dialog opened here is closed by query()'s callbacks, on both success and
        // error.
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
                // position indexes mJobModels directly because the adapter is built over that
                // list; a row with an empty job id opens nothing.
                String jobId = mJobModels.get(position).getJobId();
                if (!TextUtils.isEmpty(jobId)) {
                    Intent it = new Intent(mContext, JobDetailsActivity.class);
                    it.putExtra("jobId", jobId);
                    startActivity(it);
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Deletion waits for confirmation: only the positive button calls del(), and
                // cancelling leaves the list untouched.
                new MaterialDialog.Builder(mContext)
                        .content("确认删除？")
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                del(mJobModels.get(position).getJobId());
                            }
                        })
                        .show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the details screen.
                return true;
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // With no next page, no request goes out, so the load-more indicator has to be completed
        // here rather than in a query() callback.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Starting again from page 0 makes the next successful response clear the old rows before
        // the new ones are added.
        mPage = 0;
        query();
    }

    private void query() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("p", mPage);
        httpParams.put("type", 3);

        OkHttpUtils.post("https://passport.service.example/api/favouritelist")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<JobModel>>(new TypeToken<Paging<JobModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<JobModel>> result, Call call, Response response) {
                        // A page is the last one when it holds fewer items than its page size.
                        // With a page size of 10, a 10-item reply moves mPage from 0 to 1 and
                        // allows more; a later 4-item reply leaves mPage at 1 and stops load-more.
                        if (result.getStatus() == 0) {
                            //第一页，清空数据
                            if (mPage == 0) mJobModels.clear();
                            //是否能加载更多
                            if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                mHasNextPage = false;
                            } else {
                                mPage++;
                                mHasNextPage = true;
                            }
                            mJobModels.addAll(result.getData().getItems());
                            mJobAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero status only shows the server's info text; the list and
                            // the paging state stay unchanged.
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Both branches reach this point, so the refresh or load-more indicator
                        // stops whatever the status.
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

    /**
     * Posts the given id with type 3 and action 0, using the same stored token as query().
     */
    private void del(final String id) {
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("id", id);
        httpParams.put("type", 3);
        httpParams.put("action", 0);

        OkHttpUtils.post("https://passport.service.example/api/favourite")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // The progress dialog stays open here: onRefresh() starts a new query
                            // from page 0, and that query's callbacks hide the dialog once the
                            // refreshed list arrives.
                            onRefresh();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                            // Only the failure paths hide the dialog themselves, because no
                            // follow-up query runs to do it.
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }
}
