/*
 * Lists the user's favourited positions in pages of ten, fetched by form POST to the
 * favourite-list endpoint with type 3, and opens a position when a row is tapped. Each time the
 * fragment becomes visible and is not loading, it reloads from page 0, so rows removed elsewhere
 * drop out. Pull gestures, the error-image retry and the visibility reload all go through
 * requestList, and the refreshing flag allows one pull at a time. removeItem and onResume keep the
 * host callback in step with how many rows are held.
 */
package com.tordalia.tordalia.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.PositionListAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.JobListBean;
import com.tordalia.tordalia.bean.JobSearchBean;
import com.tordalia.tordalia.callback.ArticleCallback;
import com.tordalia.tordalia.callback.CollectFragment;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SerializeUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CollectPositionFragment extends BaseFragment implements CollectFragment, ArticleCallback, OnRefreshListener {
    @ViewInject(R.id.refresh_view)
    PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.collect_list)
    ListView listView;
    /**
     * Index removed when removeItem gets -1. Nothing in this class assigns it, so it is 0.
     */
    int selectedPosition;
    PositionListAdapter adapter;
    List<JobSearchBean> jobs = new ArrayList<>();
    int pageIndex = 0;
    /**
     * Checked before the visibility reload and cleared in the handlers, but never set to true
     * here.
     */
    boolean loading = false;
    /**
     * Guards onRefresh and onLoadMore, and is cleared by finishRefresh on every path, the
     * missing-token path included.
     */
    boolean refreshing = false;
    CaseEditListener callback;

    public void setCallback(CaseEditListener callback) {
        this.callback = callback;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_collect_position, null);
        ViewUtils.inject(this, view);
        initViews(view);
        initAdapter();
        refreshLayout.setOnRefreshListener(this);
        errorImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestList(null, pageIndex, true);
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike the HR list, this reloads page 0 on every visible hint, even when rows are
        // already held.
        if (!loading && getUserVisibleHint()) {
            pageIndex = 0;
            requestList(null, pageIndex, true);
        }
    }

    private void initAdapter() {
        // The starting delete mode comes from the stored delete state, so an edit mode saved
        // earlier carries over. setEditMode can change it later.
        boolean isDelete = SharePreferenceUtils.getDeleteState(activity);
        adapter = new PositionListAdapter(activity, jobs);
        adapter.setContext(activity);
        // Passes a source tag to the adapter as given.
        adapter.setSource("collect_postion");
        adapter.setDeleteMode(isDelete);
        listView.setAdapter(adapter);
        initItemClick();
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentFactory.startPosition(activity, jobs.get(position));
            }
        });
    }

    @Override
    public void removeItem(int position) {
        // Does nothing on an empty list or when the adapter is not built. -1 selects
        // selectedPosition, and any other value is used as the index.
        if (jobs != null && jobs.size() > 0 && adapter != null) {
            jobs.remove(position == -1 ? selectedPosition : position);
            adapter.setData(jobs);
            adapter.notifyDataSetChanged();
        }
    }

    private void requestList(final PullToRefreshLayout pullToRefreshLayout, final int pageIndex, final boolean isShowProgress) {
        showContent(pageIndex, isShowProgress, "no_exist_transparency");
        HashMap params = new HashMap<>();
        String token = TokenManager.getInstance().getToken(activity);
        if (token == null || token.equals("") || token.equals("null")) {
            ToastUtils.getToast(activity, "请登录").show();
            // Ends any pull in progress before returning, so a missing token does not leave
            // refreshing stuck at true.
            finishRefresh(pullToRefreshLayout, pageIndex);
            return;
        }
        params.put("token", token);
        params.put("pagesize", "10");
        params.put("p", pageIndex + "");
        params.put("type", "3");
        Random random = new Random(System.currentTimeMillis());
        // The time-seeded random "_" value makes every request's parameters unique.
        params.put("_", "" + random.nextInt());
        NetWorkUtils.Listener listener = new NetWorkUtils.Listener() {
            public void onSuccess(String json) {
                // This early return needs loading to be true, which nothing in this class sets.
                if (loading && isShowProgress) {
                    loading = false;
                    contentView.setVisibility(View.VISIBLE);
                    errorViewLayout.setVisibility(View.GONE);
                    loadingViewLayout.setVisibility(View.GONE);
                    return;
                }
                JobListBean data = SerializeUtils.parseJson(json, JobListBean.class);
                // data is used without a null check, so a body that does not parse throws here.
                if (data.getCnt() > 0) {
                    // Page 0 replaces jobs and later pages append. Only a page with rows advances
                    // the field, so after pages 0 and 1 load, the next load-more sends p=2.
                    if (pageIndex != 0)
                        jobs.addAll(data.getList());
                    else
                        jobs = data.getList();
                    adapter.setData(jobs);
                    adapter.notifyDataSetChanged();
                    CollectPositionFragment.this.pageIndex++;
                } else if (data.getCnt() == 0 && pageIndex == 0) {
                    jobs = new ArrayList<>();
                    adapter.setData(jobs);
                    adapter.notifyDataSetChanged();
                } else if (data.getCnt() == -1) {
                    ToastUtils.getToast(activity, "请登录").show();
                }
                // Content is shown when rows exist. Otherwise the error layout with its retry
                // image is shown.
                if (jobs != null && jobs.size() > 0) {
                    contentView.setVisibility(View.VISIBLE);
                    errorViewLayout.setVisibility(View.GONE);
                    loadingViewLayout.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.GONE);
                    errorViewLayout.setVisibility(View.VISIBLE);
                    loadingViewLayout.setVisibility(View.GONE);
                }
                finishRefresh(pullToRefreshLayout, pageIndex);
            }

            public void onError(String errorMsg) {
                ToastUtils.getToast(activity, errorMsg).show();
                finishRefresh(pullToRefreshLayout, pageIndex);
                // Unlike the other collect fragments, this does not depend on loading, so any
                // progress request that fails swaps the loading view for the error view.
                if (isShowProgress) {
                    loading = false;
                    loadingViewLayout.setVisibility(View.GONE);
                    errorViewLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        NetWorkUtils.getInstance().postForm("https://passport.service.example/api/favouritelist", params, listener, activity);
    }

    @Override
    public void setEditMode(boolean editMode) {
        adapter.setDeleteMode(editMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the callback without a null check, so setCallback must come before resume.
        if (jobs != null && jobs.size() > 0)
            callback.setPositionHasData(true);
        else
            callback.setPositionHasData(false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh sets pageIndex to 0 before the request, so the handler takes the replace branch.
        if (!refreshing) {
            refreshing = true;
            pageIndex = 0;
            requestList(pullToRefreshLayout, pageIndex, false);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!refreshing) {
            refreshing = true;
            requestList(pullToRefreshLayout, pageIndex, false);
        }
    }

    /**
     * Stops both the refresh and the load-more animation, because either gesture may have started
     * the request.
     */
    final void finishRefresh(PullToRefreshLayout pullToRefreshLayout, int result) {
        refreshing = false;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish(result);
            pullToRefreshLayout.loadmoreFinish(result);
        }
    }
}
