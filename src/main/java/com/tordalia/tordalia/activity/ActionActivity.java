/*
 * Shows a paged list of events from the events API with pull-to-refresh and load-more, and opens a
 * tapped event's page in ActionDetailActivity. onCreate binds the views and starts the first load
 * for page 0 with no refresh layout. loadData sends a GET whose EventsRequestCallback carries the
 * page, the progress flag and the layout. onDataLoaded passes a response on to JsonResponseTask
 * with a ListLoadCallback. The loading flag keeps a refresh and a load-more from overlapping, and
 * finishRefresh is what clears it.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.ActionAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ActionItemBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshListener {
    /**
     * Kept so onCreate can pass the same inflated view to both setContentView and the base class's
     * initToLoad.
     */
    View rootView;

    @ViewInject(R.id.listview_refresh_container)
    PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.listview_action)
    ListView listView;
    @ViewInject(R.id.title_back_layout)
    RelativeLayout titleBackLayout;
    @ViewInject(R.id.fragment_title_back)
    ImageView titleBackIcon;
    @ViewInject(R.id.fragment_title)
    TextView titleView;

    ActionAdapter adapter;
    /**
     * Read by position in onItemClick; it starts empty, and taps are ignored while it holds no
     * items.
     */
    List<ActionItemBean> actionItems = new ArrayList<>();

    Context context;

    /**
     * Page index sent as the "p" parameter; onRefresh resets it to 0 and onLoadMore sends it
     * unchanged.
     */
    int currentPage = 0;
    /**
     * True from the moment onRefresh or onLoadMore starts a request until finishRefresh runs, and
     * while it is set both ignore further gestures. The first load from onCreate does not set it.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_action, null);
        setContentView(rootView);
        initToLoad(rootView);
        // Fields marked with @ViewInject stay null until this runs, so it must come before
        // initViews.
        ViewUtils.inject(this);
        context = this;
        initViews();
        // The first load passes a null layout, which finishRefresh tolerates, and true as the
        // progress flag.
        loadData(null, 0, true);
    }

    private void initViews() {
        titleBackIcon.setImageResource(R.mipmap.ic_back);
        titleBackLayout.setOnClickListener(this);
        titleBackIcon.setOnClickListener(this);
        titleView.setText("活动");
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        errorImage.setOnClickListener(new TitleBackListener(this));
    }

    final void loadData(PullToRefreshLayout refreshLayout, int page, boolean showLoadingProgressBar) {
        showContent(page, showLoadingProgressBar, "no_exist_transparency");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p", page);
        params.put("pagesize", 10);
        params.put("order", 0);
        // The page, progress flag and layout travel with the callback so the response can be
        // handled against the request that made it.
        EventsRequestCallback callback = new EventsRequestCallback(this, refreshLayout, page, showLoadingProgressBar);
        NetWorkUtils.getInstance().get("http://passport.company.example/api/events", params, callback, context);
    }

    void onDataLoaded(PullToRefreshLayout refreshLayout, int page, boolean showLoadingProgressBar, JSONResponseBean jsonResponseBean) {
        new JsonResponseTask(jsonResponseBean, new ListLoadCallback(this, page, showLoadingProgressBar,refreshLayout)).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UIUtils.isFastClick()) {
            return;
        }
        // Ignores taps that arrive before any items are held.
        if (actionItems == null || actionItems.size() <= 0) {
            return;
        }
        ActionItemBean actionItemBean = actionItems.get(position);
        Log.i("ActionActivity", "position==" + position);
        Log.i("ActionActivity", "actionItemBean" + actionItemBean.toString());
        if (actionItemBean != null) {
            Intent intent = new Intent(this, ActionDetailActivity.class);
            intent.putExtra("url", actionItemBean.getUrl());
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back_layout:
            case R.id.fragment_title_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (!loading) {
            loading = true;
            currentPage = 0;

            loadData(pullToRefreshLayout, currentPage, false);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!loading) {
            loading = true;
            loadData(pullToRefreshLayout, currentPage, false);

        }
    }


    /**
     * Ends both the refresh and the load-more animation because one method serves both gestures
     * and cannot tell which started the request. The null check covers the initial load from
     * onCreate, which has no layout.
     */
    void finishRefresh(PullToRefreshLayout refreshLayout, int result) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.refreshFinish(result);
            refreshLayout.loadmoreFinish(result);
        }
    }

}
