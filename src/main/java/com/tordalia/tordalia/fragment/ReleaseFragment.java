/*
 * Shows the user's released tasks as a pull-to-refresh list, loaded page by page through
 * TaskManager.loadReleaseList. loadData sends the request. handleResponse parses TaskData on a
 * JsonResponseTask and merges its tasks into taskItems. onLoadComplete resets the loading flag and
 * finishes the pull view. A refresh resets page to 0 and clears the list; load-more requests page
 * + 1 and appends. The row click listener is attached only when the adapter is first created, so
 * rows respond once the first response has arrived.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.TaskDetailsActivity;
import com.tordalia.tordalia.adapter.ReleaseAdapter;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.TaskData;
import com.tordalia.tordalia.bean.TaskItemBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.core.response.ResponseCallback;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.manager.TaskManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

//任务-发布
public class ReleaseFragment extends StatedFragment implements
		AdapterView.OnItemClickListener, OnRefreshListener {

	/**
	 * Last page loaded. It is only updated when a response carries data, so a failed load-more
	 * retries the same page.
	 */
	int page = 0;
	ArrayList<TaskItemBean> taskItems = new ArrayList<>();
	/**
	 * Copied from page_total of the latest response that had data.
	 */
	int pageTotal;
	ReleaseAdapter adapter;
	/**
	 * Set by onRefresh and onLoadMore to ignore overlapping pulls; cleared in onLoadComplete on
	 * success or error.
	 */
	boolean loading;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 手动实现
				listView.setSelection(pageTotal * adapter.getCount() - adapter.getCount() -1);
			default:
				break;
			}
		};
	};

	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.content_view)
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ReleaseFragment", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("ReleaseFragment", "onCreateView");
		View view = View.inflate(getActivity(), R.layout.fragment_release, null);
		initViews(view);
		// Injection must happen before initListeners, which uses refreshLayout.
		ViewUtils.inject(this, view);
		initListeners();
		// The initial load asks for page 0 with a null pull view, so only the loading flag is
		// reset when it ends.
		loadData(null, page, true);
		Log.i("ReleaseFragment", "mCurrentPage === " + page);
		initRetryButton();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("ReleaseFragment", "onResume");
	}

	public void initListeners() {
		refreshLayout.setOnRefreshListener(this);
	}

	// 加载数据
	private void loadData(final PullToRefreshLayout refresh,
			final int pageNumber, final boolean forceRefresh) {
		showContent(pageNumber, forceRefresh, "no_exist_transparency");
        //请求数据
		JSONResponseHandler bodyHandler = new JSONResponseHandler() {
			@Override
			public void onComplete(int statusCode, JSONResponseBean body) {
				// The parsing task is started first, and the pull view is finished right after,
				// whatever the task yields.
				handleResponse(refresh, pageNumber, forceRefresh, body);
				onLoadComplete(refresh, PullToRefreshLayout.SUCCEED);
			}

			@Override
			public void onError(int statusCode, Throwable e, String errorMessage) {
				super.onError(statusCode, e, errorMessage);
				onLoadComplete(refresh, PullToRefreshLayout.FAIL);
			}
		};

		TaskManager.getInstance().loadReleaseList(activity, pageNumber, bodyHandler);
	}
	
	//处理返回对象，将生成的TaskData保存到列表中
	void handleResponse(final PullToRefreshLayout refresh,
			final int pageNumber, final boolean forceRefresh,
			final JSONResponseBean body) {
		JsonResponseTask task = new JsonResponseTask(body,
				new ResponseCallback<TaskData>() {
					@Override
					public void onComplete(TaskData data) {
						// 处理服务器返回数据
						if (forceRefresh) {
							// The list is cleared even if data turns out null, so an empty refresh
							// leaves the list empty.
							taskItems.clear();
						}
						// 将数据保存起来
						if (data != null) {
							page = pageNumber;
							pageTotal = data.getPage_total();
							taskItems.addAll(data.getTasks());
						}
						if (adapter == null) {
							adapter = new ReleaseAdapter(activity, taskItems);
							listView.setAdapter(adapter);
							// Registered together with the adapter, so clicks only start arriving
							// after the first response.
							listView.setOnItemClickListener(ReleaseFragment.this);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				});
		task.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		Log.i("ReleaseFragment", "position===" + position);
		if (taskItems != null && taskItems.size() > 0) {
			// The position indexes taskItems directly, because the adapter is built over the same
			// list.
			final TaskItemBean item = taskItems.get(position);
			if (item != null) {
				long taskId = item.getId();
				int status = item.getStatus();
				Log.i("ReleaseFragment", "taskId==" + taskId);
				Intent intent = new Intent(activity, TaskDetailsActivity.class);
				intent.putExtra("task_id", taskId);
				// TaskDetailsActivity gets the task id, its status and the caller tag
				// "release_fragment".
				intent.putExtra("type", "release_fragment");
				intent.putExtra("status", status);
				getActivity().startActivity(intent);
			}
		}
	}

	public void initRetryButton() {
		errorImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry reloads page 0 with a clear and no pull view.
				loadData(null, 0, true);
			}
		});
	}



	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!loading) {
			loading = true;
			// reload data.
			page = 0;
			loadData(pullToRefreshLayout, page, true);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Load more data.
		if (!loading) {
			loading = true;
			loadData(pullToRefreshLayout, page + 1, false);
		}

	}
	
	/**
	 * Both finish calls are made because this one method ends either a refresh or a load-more.
	 */
	final void onLoadComplete(PullToRefreshLayout refresh, int result) {
		loading = false;
		if (refresh != null) {
			refresh.refreshFinish(result);
			refresh.loadmoreFinish(result);
		}
	}

}
