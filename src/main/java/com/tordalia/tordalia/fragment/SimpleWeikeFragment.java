/*
 * Shows a paged list of simple weike items with pull to refresh and load more, plus a publish
 * button that requires a login token. The first page is fetched only when the fragment first
 * becomes visible to the user with an empty list; later pages come from the refresh callbacks. The
 * loading flag blocks a new request until finishLoad clears it, and barHidden keeps the slide
 * animations from restarting. Replies go to a PageResponseCallback built with this fragment, the
 * page number and the layout to finish.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ClassicCaseView;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.activity.PublishSimpleWeike;
import com.tordalia.tordalia.activity.SimpleWeikeDetails;
import com.tordalia.tordalia.adapter.SimpleWeikeAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.SimpleWeikeListItemBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleWeikeFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, ClassicCaseView, OnRefreshListener {

    @ViewInject(R.id.pullRefreshLayout)
    PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.pullRefreshList)
    ListView listView;
    @ViewInject(R.id.ask_issue_button)
    Button publishButton;

    SimpleWeikeAdapter adapter;
    List<SimpleWeikeListItemBean> items;

    /**
     * Last animation started by hideBar or showBar; each call replaces it.
     */
    private TranslateAnimation animation;
    /**
     * Set once the first-page load has been issued from setUserVisibleHint, so becoming visible
     * again does not refetch.
     */
    boolean loaded = false;
    /**
     * Page requested by onLoadMore; onRefresh resets it to 0.
     */
    int pageIndex = 0;
    boolean barHidden = false;
    /**
     * True while a refresh or load-more request is in flight; only finishLoad clears it.
     */
    boolean loading = false;

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = View.inflate(getActivity(), R.layout.fragment_simple_weike, null);
        initViews(view);
        ViewUtils.inject(this, view);

        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        publishButton.setOnClickListener(this);

        // Binds the list to an initially empty item list and hooks errorImage taps to a
        // WeikeButtonClickListener.
        initAdapter();

        initScrollListener();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each visibility change but loads only the first time the fragment is visible
        // with no items. The null refresh layout tells finishLoad there is no pull indicator to
        // close. If items already exist, loaded stays false.
        if (!loaded && getUserVisibleHint()) {
            if (items == null || items.size() <= 0) {
                loadPage(null, 0, true);
                loaded = true;
            }
        }
    }

    public void initAdapter() {
        items = new ArrayList<SimpleWeikeListItemBean>();
        adapter = new SimpleWeikeAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        errorImage.setOnClickListener(new WeikeButtonClickListener(this));
    }

    /**
     * Replaces the list reference and hands it to the adapter; onItemClick indexes this same list,
     * so both must stay in step.
     */
    public void setItems(List<SimpleWeikeListItemBean> items) {
        this.items = items;
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UIUtils.isFastClick()) {
            return;
        }
        // position indexes items directly. The details screen receives the bean's toString output
        // under the "SimpleWeikeListItemBean" key.
        SimpleWeikeListItemBean item = items.get(position);
        Intent intent = new Intent(getActivity(), SimpleWeikeDetails.class);
        intent.putExtra("SimpleWeikeListItemBean", item.toString());
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ask_issue_button:
                // A null, empty or literal "null" token counts as logged out and opens the login
                // screen instead of the publish screen.
                String token = TokenManager.getInstance().getToken(activity);
                if (token == null || token.equals("") || token.equals("null")) {
                    LoginActivity.launch(activity);
                } else {
                    Intent intent = new Intent(getActivity(), PublishSimpleWeike.class);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * p is sent as the page number with a fixed page size of 10. isShow is true only for the first
     * visible load, and both values go to showContent and to the callback along with
     * refreshLayout.
     */
    public void loadPage(final PullToRefreshLayout refreshLayout, final int p, boolean isShow) {
        showContent(p, isShow, "no_exist_transparency");
        PageResponseCallback responseCallback = new PageResponseCallback(this, p, refreshLayout, isShow);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("p", p);
        params.put("pagesize", 10);
        NetWorkUtils.getInstance().get("http://service.example/api/minilist", params, responseCallback, getActivity());
    }

    void initScrollListener() {
        listView.setOnScrollListener(new WeikeScrollListener(this));
    }

    /**
     * Slides the view 800 pixels down over 500 ms, removing its click listener first so it can't
     * be tapped while leaving; barHidden turns repeat calls into no-ops until showBar runs.
     */
    void hideBar(View view) {
        if (!barHidden) {
            barHidden = true;
            view.setOnClickListener(null);
            animation = new TranslateAnimation(0, 0, 0, 800);
            animation.setDuration(500);
            view.setAnimation(animation);
            animation.setAnimationListener(new HideAnimationListener(this, view));
            animation.start();
        }
    }

    /**
     * Makes the view visible before sliding it from 800 pixels below back into place, so the
     * movement can be seen; does nothing unless hideBar ran before.
     */
    void showBar(View view) {
        if (barHidden) {
            barHidden = false;
            view.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(0, 0, 800, 0);
            animation.setDuration(500);
            view.setAnimation(animation);
            animation.setAnimationListener(new ShowAnimationListener(this, view));
            animation.start();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshLayout) {
        if (!loading) {
            loading = true;
            // A refresh always restarts from page 0, whereas onLoadMore below requests pageIndex
            // as it stands.
            pageIndex = 0;
            loadPage(refreshLayout, pageIndex, false);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshLayout) {
        if (!loading) {
            loading = true;
            loadPage(refreshLayout, pageIndex, false);
        }
    }

    /**
     * Ends both the refresh and the load-more state because one callback serves both gestures and
     * only one of them is running. A null layout, as on the first load, just clears the flag.
     */
    final void finishLoad(PullToRefreshLayout refreshLayout, int result) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.refreshFinish(result);
            refreshLayout.loadmoreFinish(result);
        }
    }
}
