/*
 * Loads a paged list of groups from a web service and opens a detail screen for a tapped group.
 * The first load starts when the fragment first becomes visible with no data, while
 * pull-to-refresh and load-more also go through requestGroups. isRefreshing stops a second gesture
 * request from starting until finishLoading clears it. handleGroupJson parses a raw response
 * string into a JSONResponseBean and hands it to handleGroupResponse, which runs a
 * JsonResponseTask with a GroupResponseCallback.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.GroupDetail;
import com.tordalia.tordalia.adapter.GroupAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.GroupBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PersonGroup extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {
	@ViewInject(R.id.refresh_layout) PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.list_view) ListView listView;
	GroupAdapter groupAdapter;
	int pageIndex = 0;
	ArrayList<GroupBean> groupList = new ArrayList<GroupBean>();
	boolean dataLoaded = false;
	boolean isRefreshing = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Skips if a load has already been started, the fragment is hidden, or groups are already
		// present. Otherwise it requests page 0 with clean set, and the dataLoaded flag keeps this
		// to once.
		if (dataLoaded || !getUserVisibleHint() || (groupList != null && groupList.size() > 0)) {
			return;
		}
		requestGroups(null, 0, true);
		dataLoaded = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_personal, null);
		initViews(view);
		ViewUtils.inject(this, view);
		listView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		setupButtonListener();
		return view;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int positon, long itemId) {
		Log.i("PersonGroup", "position===" + positon);
		// The tapped position indexes groupList directly; a null entry opens nothing.
		GroupBean groupBean = groupList.get(positon);
		if (groupBean == null) {
			return;
		}
		Intent intent = new Intent(activity, GroupDetail.class);
		// The whole GroupBean is passed to GroupDetail as an intent extra under the key groupBean.
		intent.putExtra("groupBean", groupBean);
		startActivity(intent);
	}


	void requestGroups(PullToRefreshLayout refreshLayout, int page, boolean clean) {
		// refreshLayout is null for the first load and is the pull layout for refresh or
		// load-more; finishLoading only touches the layout when it is non-null.
		showContent(page, clean, "no_exist_transparency");
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The query holds the page number, a page size of 10, and a random value seeded from the
		// current time, which makes each request differ.
		params.put("p", page);
		params.put("pagesize", 10);
		params.put("_", "" + new Random(System.currentTimeMillis()).nextInt());
		final GroupRequestCallback callback = new GroupRequestCallback(this, refreshLayout, page,clean);
		NetWorkUtils.getInstance().get("http://passport.service.example/api/talentplaza", params, callback, activity);

	}

	void handleGroupJson(PullToRefreshLayout refreshLayout, int page, boolean clean, String result) {
		JSONResponseBean response = JSON.parseObject(result, JSONResponseBean.class);
		handleGroupResponse(refreshLayout, page, clean, response);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the shared progress mask if it is still showing when the view is torn down.
		CircularProgressMask mask = CircularProgressMask.getInstance();
		if (mask.isDialog()) {
			mask.closeDialog();
		}
	}
	@Override
	public void onClick(View v) {
	}

	void handleGroupResponse(PullToRefreshLayout refreshLayout, int page, boolean clean, JSONResponseBean response) {
		JsonResponseTask responseTask = new JsonResponseTask(response, new GroupResponseCallback(this,response, refreshLayout, page, clean));
		responseTask.execute();
	}

	// ----------------------------------------------错误图标点击-------------------------------------------------
	public void setupButtonListener() {
		errorImage.setOnClickListener(new GroupButtonClickListener(this));
	}
	// ----------------------------------------------刷新监听-------------------------------------------------
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (isRefreshing) {
			return;
		}
		isRefreshing = true;
		// Refresh resets to page 0 but passes clean as false.
		pageIndex = 0;
		requestGroups(pullToRefreshLayout, pageIndex, false);
	}
	// ----------------------------------------------加载监听-------------------------------------------------
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isRefreshing) {
			return;
		}
		isRefreshing = true;
		// Load-more requests the current pageIndex without changing it here.
		requestGroups(pullToRefreshLayout, pageIndex, false);
	}
	// ---------------------------------------------刷新/加载 完成 监听--------------------------------
	final void finishLoading(PullToRefreshLayout refreshLayout, int refreshResult) {
		// Clears the busy flag first, then ends both the refresh and the load-more animations,
		// because this method is not told which gesture started the request.
		isRefreshing = false;
		if (refreshLayout != null) {
			refreshLayout.refreshFinish(refreshResult);
			refreshLayout.loadmoreFinish(refreshResult);
		}
	}
}
