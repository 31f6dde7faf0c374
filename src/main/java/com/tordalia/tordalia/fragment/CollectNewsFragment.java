/*
 * Lists the user's favourited articles in pages of ten, fetched by form POST to the favourite-list
 * endpoint with type 1, and opens an article when a row is tapped. The first page is requested as
 * soon as the view is built. Later pages come from pull-to-refresh, load-more or the error-image
 * retry, and all go through requestList. The loading flag is the guard for pull gestures, and
 * finishRefresh clears it. removeItem lets the adapter's listener drop a row locally, and onResume
 * tells the host callback whether any rows remain.
 */
package com.tordalia.tordalia.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.ArticleAdapterListener;
import com.tordalia.tordalia.adapter.ArticleListAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.bean.NewsBean;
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

public class CollectNewsFragment extends BaseFragment implements ArticleAdapterListener, CollectFragment, ArticleCallback, OnRefreshListener {
    @ViewInject(R.id.refresh_view)
    PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.collect_list)
    ListView listView;
    @ViewInject(R.id.empty_view)
    View emptyView;
    @ViewInject(R.id.loading_view)
    View loadingView;

    /**
     * Used by removeItem when it is passed -1. It is never assigned in this class, so it stays 0.
     */
    int selectedPosition;
    ArticleListAdapter adapter;
    /**
     * Created empty so the adapter has a list before the first response. A page-0 load then
     * replaces it with the parsed list.
     */
    List<ArticleItemBean> articles = new ArrayList<>();
    int pageIndex = 0;
    /**
     * Set by onRefresh and onLoadMore and cleared by finishRefresh. It also decides, in onSuccess,
     * whether a progress request skips parsing.
     */
    boolean loading = false;
    NewsEditListener callback;

    public void setCallback(NewsEditListener callback) {
        this.callback = callback;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_collect_news, null);
        ViewUtils.inject(this, view);
        initViews(view);
        errorImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestList(null, pageIndex, true);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        initAdapter();
        // Requests page 0 right away with progress shown, so there is no visibility-based loading
        // as in the other collect fragments.
        requestList(null, pageIndex, true);
        return view;
    }

    public void initAdapter() {
        Log.i("CollectNewsFragment", "isDelete===" + SharePreferenceUtils.getDeleteState(activity));
        adapter = new ArticleListAdapter(activity, articles);
        adapter.setDeleteMode(false);
        // Collect mode is turned on for the shared article adapter, and delete mode starts off
        // whatever the stored delete state is.
        adapter.setCollectMode(true);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        initItemClick();
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the whole ArticleItemBean to FragmentFactory instead of an id.
                FragmentFactory.startDetailItemAlt(activity, articles.get(position));
            }
        });
    }

    @Override
    public void removeItem(int position) {
        if (articles != null && articles.size() > 0 && adapter != null) {
            articles.remove(position == -1 ? selectedPosition : position);
            adapter.setData(articles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (articles != null && articles.size() > 0) {
            // callback must be set before the fragment resumes, or this line throws.
            callback.setNewsHasData(true);
        } else {
            callback.setNewsHasData(false);
        }
    }

    private void requestList(final PullToRefreshLayout pullToRefreshLayout, final int pageIndex, final boolean isShowProgress) {
        showContent(pageIndex, isShowProgress, "no_exist_transparency");
        HashMap params = new HashMap<>();
        String token = TokenManager.getInstance().getToken(activity);
        // With no usable token a toast is shown and nothing is sent. loading is not reset here, so
        // a pull that reaches this path keeps blocking later pulls.
        if (token == null || token.equals("") || token.equals("null")) {
            ToastUtils.getToast(activity, "请登录").show();
            return;
        }
        params.put("token", token);
        params.put("pagesize", "10");
        params.put("p", pageIndex + "");
        params.put("type", "1");
        Random random = new Random(System.currentTimeMillis());
        // The time-seeded random "_" value makes each request's parameters differ.
        params.put("_", "" + random.nextInt());
        NetWorkUtils.Listener listener = new NetWorkUtils.Listener() {
            public void onSuccess(String json) {
                Log.i("CollectNewsFragment", "json==" + json);
                // Refresh and load-more pass isShowProgress as false, so this early return applies
                // only to a progress request that runs while a pull is still in flight.
                if (loading && isShowProgress) {
                    loading = false;
                    contentView.setVisibility(View.VISIBLE);
                    errorViewLayout.setVisibility(View.GONE);
                    loadingViewLayout.setVisibility(View.GONE);
                    return;
                }
                NewsBean bean = SerializeUtils.parseJson(json, NewsBean.class);
                // A response that does not parse ends the pull and leaves the views as they were.
                if (bean == null) {
                    // The current page number is passed as finishRefresh's result argument.
                    finishRefresh(pullToRefreshLayout, pageIndex);
                    return;
                }
                if (bean.getCnt() > 0) {
                    // Page 0 replaces articles and later pages append. Example: with pageIndex at
                    // 2, p=2 is sent, and ten rows raise the list from 20 to 30 and move pageIndex
                    // to 3.
                    if (pageIndex != 0)
                        articles.addAll(bean.getList());
                    else
                        articles = bean.getList();
                    adapter.setData(articles);
                    adapter.notifyDataSetChanged();
                    CollectNewsFragment.this.pageIndex++;
                } else if (bean.getCnt() == -1) {
                    ToastUtils.getToast(activity, "请登录").show();
                }
                // At least one row shows the content view. An empty list shows the error layout,
                // whose image retries the load.
                if (articles != null && articles.size() > 0) {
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
                Log.i("CollectNewsFragment", "errorMsg==" + errorMsg);
                ToastUtils.getToast(activity, errorMsg).show();
                finishRefresh(pullToRefreshLayout, pageIndex);
                // The loading view is hidden only on this branch. finishRefresh has already
                // cleared loading, so this test is false here.
                if (loading && isShowProgress) {
                    loading = false;
                    loadingViewLayout.setVisibility(View.GONE);
                    errorViewLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        NetWorkUtils.getInstance().postForm("https://passport.service.example/api/favouritelist", params, listener, activity);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEditMode(boolean editMode) {
        adapter.setDeleteMode(editMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh goes back to page 0. If a request is still pending, the gesture is ignored.
        if (!loading) {
            loading = true;
            pageIndex = 0;
            requestList(pullToRefreshLayout, pageIndex, false);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!loading) {
            loading = true;
            // Asks for pageIndex, which counts only pages that returned rows.
            requestList(pullToRefreshLayout, pageIndex, false);
        }
    }

    /**
     * Ends both the header and the footer animation, since one method serves both gestures. A null
     * layout, as on the first load, only clears the flag.
     */
    final void finishRefresh(PullToRefreshLayout pullToRefreshLayout, int result) {
        loading = false;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish(result);
            pullToRefreshLayout.loadmoreFinish(result);
        }
    }
}
