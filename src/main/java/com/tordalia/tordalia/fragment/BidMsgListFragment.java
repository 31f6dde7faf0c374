/*
 * Shows a paged list of bid messages and opens a bid's detail screen when a row is tapped.
 * createContentView injects the list view, wires row taps and starts loading page 0. loadPage
 * shows the loading state and posts the page number, a page size of 10 and the session token, with
 * a BidListCallback holding this fragment, the page and the refresh flag. handleResponse hands a
 * response body to JsonResponseTask with a BidPageCallback. The loading flag keeps pull actions
 * from overlapping until finishLoading clears it.
 */
package com.tordalia.tordalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.BidDetailActivity;
import com.tordalia.tordalia.adapter.BidMsgListAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.BidMsgListItemBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.ui.XListView;
import com.tordalia.tordalia.ui.XListViewListener;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidMsgListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
	/**
	 * Filled by ViewUtils.inject in createContentView and null before that, so no list call may
	 * run earlier.
	 */
	@ViewInject(R.id.fragment_bidmsg_bidlistview)
	XListView bidListView;

	BidMsgListAdapter bidAdapter;

	/**
	 * Last page received; updatePullState reads only its size to decide whether a further page can
	 * exist.
	 */
	List<BidMsgListItemBean> fetchedBids;

	/**
	 * Set by onLoadMore and onRefresh and cleared only by finishLoading, so a pull made while a
	 * request is running is ignored.
	 */
	boolean loading = false;
	/**
	 * Sent as the page for the next load-more; onRefresh puts it back to 0, and nothing in this
	 * class moves it forward.
	 */
	int pageIndex = 0;
	/**
	 * Backing list for the adapter built in onResume; onItemClick indexes into it.
	 */
	List<BidMsgListItemBean> bidItems = new ArrayList<BidMsgListItemBean>();

	Context context;
	Activity hostActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.i("BidMsgListFragment", "onAttach");
		context = getActivity();
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		Log.i("BidMsgListFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_bid_list, null);
		initViews(view);
		ViewUtils.inject(this, view);
		bidListView.setOnItemClickListener(this);
		// The first load starts before any adapter exists, because the adapter is only created in
		// onResume.
		loadPage(0, true);
		bindRefreshButton();
		return view;
	}

	/**
	 * Allows pulling only after a full page: 10 fetched items turn both pulls on and register the
	 * listener, while 7 items or null turn both off. The listener is only registered in the
	 * full-page case, so onLoadMore and onRefresh cannot fire before one arrives.
	 */
	final void updatePullState() {
		if (fetchedBids != null) {
			if (fetchedBids.size() >= 10) {
				bidListView.setPullLoadEnable(true);
				bidListView.setPullRefreshEnable(true);
				bidListView.setXListViewListener(this);
			} else {
				bidListView.setPullLoadEnable(false);
				bidListView.setPullRefreshEnable(false);
			}
		} else {
			bidListView.setPullLoadEnable(false);
			bidListView.setPullRefreshEnable(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("BidMsgListFragment", "onCreate");
		hostActivity = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("BidMsgListFragment", "onResume");
		// The adapter is built once around bidItems; later resumes only notify it, so bidItems
		// must be changed in place to show up.
		if (bidAdapter == null) {
			bidAdapter = new BidMsgListAdapter(context, bidItems);
			bidListView.setAdapter(bidAdapter);
		} else {
			bidAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("BidMsgListFragment", "clicked item" + position);
		// Position 0 is skipped and data rows are offset by one, so tapping position 3 opens
		// bidItems.get(2).
		if (position >= 1) {
			if (bidItems == null) {
				return;
			}
			BidMsgListItemBean bmlib = bidItems.get(position - 1);
			int bidId = bmlib.getId();
			int taskId = bmlib.getTaskId();
			if (bmlib != null) {
				// The detail screen gets both ids as int extras under "bidId" and "taskId".
				Intent intent = new Intent(hostActivity, BidDetailActivity.class);
				intent.putExtra("bidId", bidId);
				intent.putExtra("taskId", taskId);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			loading = true;
			loadPage(pageIndex, false);
		}
	}

	@Override
	public void onRefresh() {
		if (!loading) {
			loading = true;
			// A refresh starts again from page 0.
			pageIndex = 0;
			loadPage(pageIndex, false);
		}
	}

	/**
	 * Releases the loading guard and closes both the pull header and the footer; unless it runs
	 * after each pull-started load, later pulls are ignored.
	 */
	final void finishLoading() {
		loading = false;
		bidListView.stopRefresh();
		bidListView.stopLoadMore();
		bidListView.setRefreshTime("刚刚");
	}

	public void loadPage(final int page, boolean refresh) {
		Log.i("BidMsgListFragment", "Page== " + page);
		// Shows the loading state from BaseFragment before the request goes out.
		showContent(page, refresh, "no_exist_transparency");
		BidListCallback cb = new BidListCallback(this, page, refresh);
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", page + "");
		params.put("pagesize", "10");
		params.put("token", TokenManager.getInstance().getToken(getActivity()));
		NetWorkUtils.getInstance().postForm(
				"http://203.0.113.10:3001/weike/msg/bidlist", params,
				cb, hostActivity);
	}

	void handleResponse(int page, boolean refresh, JSONResponseBean body) {
		// The page and refresh flag travel with the callback, so the response is handled in the
		// context of the request that produced it.
		new JsonResponseTask(body, new BidPageCallback(this, page, refresh))
				.dispatch();
	}

	public void bindRefreshButton() {
		// The error image doubles as a retry button.
		errorImage.setOnClickListener(new BidRefreshListener(this));
	}

}
