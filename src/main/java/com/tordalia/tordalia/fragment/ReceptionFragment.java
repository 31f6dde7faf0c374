/*
 * Shows a pull-to-refresh list of SimpleWeikeListItemBean entries, fetched page by page through
 * TaskManager.loadReceptionList. loadData sends the request. handleResponse turns the body into
 * SimpleWeikeData on a JsonResponseTask and merges it into weikeItems. onLoadComplete then clears
 * the loading flag and closes the pull view. The fields page, pageTotal, weikeItems and loading
 * are shared by these callbacks: a refresh resets page to 0 and clears the list, while load-more
 * asks for page + 1 and appends. Tapping a row opens SimpleWeikeDetails with the item's string
 * form.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.SimpleWeikeDetails;
import com.tordalia.tordalia.adapter.SimpleWeikeAdapter;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.SimpleWeikeData;
import com.tordalia.tordalia.bean.SimpleWeikeListItemBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.core.response.ResponseCallback;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.manager.TaskManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

public class ReceptionFragment extends StatedFragment implements
		AdapterView.OnItemClickListener, OnRefreshListener {

	/**
	 * Created on the first response and bound to weikeItems itself, so later clear and addAll
	 * calls only need notifyDataSetChanged to show up.
	 */
	SimpleWeikeAdapter adapter;
	ArrayList<SimpleWeikeListItemBean> weikeItems = new ArrayList<>();
	int pageTotal;
	/**
	 * Set by onRefresh and onLoadMore so that a second pull is ignored while one is in flight;
	 * onLoadComplete resets it after success or error.
	 */
	boolean loading;
	/**
	 * Last page loaded successfully. It only moves when a response carries data, so a failed
	 * load-more asks for the same next page again.
	 */
	int page = 0;
	
	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.content_view)
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_receptible, null);
		initViews(view);
		// Injection must happen before initListeners, which uses listView and refreshLayout.
		ViewUtils.inject(this,view);
		initListeners();
		// The first load and the retry pass a null pull view, so for them onLoadComplete only
		// resets the loading flag.
		loadData(page, true, null);
		initRetryButton();
		return view;
	}

	public void initListeners() {
		listView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps that UIUtils.isFastClick reports as too quick are ignored.
		if (!UIUtils.isFastClick()) {
			if (weikeItems != null && weikeItems.size() >0) {
				final SimpleWeikeListItemBean item = weikeItems.get(position);
				if (item != null) {
					Intent intent = new Intent(activity,
							SimpleWeikeDetails.class);
					// The details screen gets the bean as its toString() text under the key
					// "SimpleWeikeListItemBean", not as the object.
					intent.putExtra("SimpleWeikeListItemBean", item.toString());
					activity.startActivity(intent);
				}
			}
		}
	}

	// 加载数据
	private void loadData(final int pageNumber, final boolean refresh,
			final PullToRefreshLayout pullView) {
		showContent(pageNumber, refresh, "no_exist_transparency");
	    
		JSONResponseHandler bodyHandler = new JSONResponseHandler() {
			@Override
			public void onComplete(int statusCode, JSONResponseBean body) {
				handleResponse(pageNumber, body, refresh);
				// The pull view is finished right after handleResponse has started the parsing
				// task, whatever that task later yields.
				onLoadComplete(pullView, PullToRefreshLayout.SUCCEED);
			}

			@Override
			public void onError(int statusCode, Throwable error, String errorMessage) {
				super.onError(statusCode, error, errorMessage);
				onLoadComplete(pullView, PullToRefreshLayout.FAIL);
			}
		};
		TaskManager.getInstance().loadReceptionList(activity, pageNumber, bodyHandler);
		
	}

	//处理后台返回的对象
	void handleResponse(final int pageNumber,
			final JSONResponseBean body, final boolean refresh) {
		JsonResponseTask task = new JsonResponseTask(body,
				new ResponseCallback<SimpleWeikeData>() {
					@Override
					public void onComplete(SimpleWeikeData data) {
						// The list is cleared even when data is null, so a refresh that returns
						// nothing leaves it empty.
						if (refresh) {
							weikeItems.clear();
						}
						if (data != null) {
							page = pageNumber;
							pageTotal = data.getPage_total();
							weikeItems.addAll(data.getWeikes_list());
						}

						if (adapter == null) {
							adapter = new SimpleWeikeAdapter(activity,
									weikeItems);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				});
		task.execute();
	}

	public void initRetryButton() {
		errorImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry reloads page 0 with a clear; the page field itself is only updated once
				// data arrives.
				loadData(0, true, null);
			}
		});
	}


	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!loading) {
			loading = true;
			page = 0;
			loadData(page, true, pullToRefreshLayout);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!loading) {
			loading = true;
			loadData(page + 1, false, pullToRefreshLayout);
		}
	}
	
	/**
	 * Both finish calls are made because this one method ends either a refresh or a load-more
	 * gesture.
	 */
	final void onLoadComplete(PullToRefreshLayout refresh,int result){
		loading = false;
		if(refresh != null){
			refresh.refreshFinish(result);	
			refresh.loadmoreFinish(result); 
		}
	}


}
