/*
 * Lists the user's favourited HR entries in pages of ten, fetched by form POST to the
 * favourite-list endpoint with type 4, and opens a detail screen when a row is tapped. requestList
 * is the single loader: pull-down refresh, pull-up load-more, the error-image retry and the first
 * visible display all go through it. The field pageIndex always names the next page to request and
 * moves forward only after a non-empty page arrives. The refreshing flag lets one pull gesture run
 * at a time, and finishRefresh clears it. The host must call setCallback before onResume, which
 * reports whether any rows are loaded.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.HRDetails;
import com.tordalia.tordalia.adapter.HRAdapterListener;
import com.tordalia.tordalia.adapter.HRListAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.HRBean;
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

public class CollectHRFragment extends BaseFragment implements HRAdapterListener, CollectFragment, OnRefreshListener {
	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.collect_list)
	ListView listView;
	/**
	 * The adapter is built on hrBeans, but hrBeans is replaced on a first-page load, so every
	 * change is passed back through adapter.setData.
	 */
	HRListAdapter adapter;
	List<HRBean> hrBeans;

	/**
	 * Next page to fetch: 0 before any load, then 1 after page 0 arrives, and so on.
	 */
	int pageIndex = 0;
	/**
	 * Checked before the first load and in the response handlers, but never set to true in this
	 * class.
	 */
	boolean loading = false;
	/**
	 * Set by onRefresh and onLoadMore and cleared in finishRefresh, so a second pull made before a
	 * response comes back is ignored.
	 */
	boolean refreshing = false;

	HREditListener callback;

	public void setCallback(HREditListener callback) {
		this.callback = callback;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_collect_hr, null);
		ViewUtils.inject(this, view);
		initViews(view);
		// The retry asks for the current pageIndex with progress shown, so after a failed first
		// load it asks for page 0 again.
		errorImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestList(null, pageIndex, true);
			}
		});
		refreshLayout.setOnRefreshListener(this);
		initAdapter();
		// initAdapter has already installed the initItemClickAlt listener, and a ListView keeps
		// only one item-click listener, so this call decides which detail extras are sent.
		initItemClick();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only while the list is still null or empty, so switching back to this tab does not
		// reload rows already shown.
		if (!loading && getUserVisibleHint() && (hrBeans == null || hrBeans.isEmpty()))
			requestList(null, pageIndex, true);
	}

	public void initAdapter() {
		Log.i("CollectHRFragment", "isDelete===" + SharePreferenceUtils.getDeleteState(activity));
		hrBeans = new ArrayList<>();
		adapter = new HRListAdapter(activity, hrBeans);
		adapter.setDeleteMode(false);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		initItemClickAlt();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Dereferences callback with no null check, so setCallback must have been called first.
		if (hrBeans != null && hrBeans.size() > 0)
			callback.setHRHasData(true);
		else
			callback.setHRHasData(false);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A refresh starts again from page 0 and does not show the full-screen progress view.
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
			// Uses pageIndex as it stands, which after N successful pages is N, the next unseen
			// page.
			requestList(pullToRefreshLayout, pageIndex, false);
		}
	}

	/**
	 * Serves both gestures, so it ends the header and the footer animation together. When
	 * pullToRefreshLayout is null, as on the first load or a retry, only the flag is cleared.
	 */
	final void finishRefresh(PullToRefreshLayout pullToRefreshLayout, int result) {
		refreshing = false;
		if (pullToRefreshLayout != null) {
			pullToRefreshLayout.refreshFinish(result);
			pullToRefreshLayout.loadmoreFinish(result);
		}
	}

	void initItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, HRDetails.class);
				Bundle bundle = new Bundle();
				// Sends the row's id as a string under "poinId" together with a type of 0.
				bundle.putString("poinId", "" + hrBeans.get(position).getItemId());
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	public void initItemClickAlt() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, HRDetails.class);
				String companyId = "" + hrBeans.get(position).getItemId();
				// Under this listener the id is sent under "hr_id" instead.
				intent.putExtra("hr_id", companyId);
				startActivity(intent);
			}
		});
	}

	/**
	 * The pageIndex parameter shadows the field. It is the page being asked for, while
	 * CollectHRFragment.this.pageIndex is advanced in the handler.
	 */
	private void requestList(final PullToRefreshLayout pullToRefreshLayout, final int pageIndex, final boolean isShowProgress) {
		showContent(pageIndex, isShowProgress, "no_exist_transparency");
		HashMap params = new HashMap<>();
		String token = TokenManager.getInstance().getToken(activity);
		// With no token, or the text "null", a toast is shown and nothing is sent. finishRefresh
		// is not called on this path, so refreshing stays true.
		if (token == null || token.equals("") || token.equals("null")) {
			ToastUtils.getToast(activity, "请登录").show();
			return;
		}
		params.put("token", token);
		params.put("pagesize", "10");
		params.put("p", pageIndex + "");
		params.put("type", "4");
		Log.i("CollectHRFragment", ">>>>>>>>>>>>>>>>>1");
		// A time-seeded random value goes under "_", so the parameters differ from one request to
		// the next.
		Random random = new Random(System.currentTimeMillis());
		params.put("_", "" + random.nextInt());
		NetWorkUtils.Listener listener = new NetWorkUtils.Listener() {
			public void onSuccess(String json) {
				Log.i("CollectHRFragment", ">>>>>>>>>>>>>>>>>>> > > > > >" + pageIndex + "onSuccess  " + json);
				// With loading set and progress requested, the body is not parsed and only the
				// content view is shown.
				if (loading && isShowProgress) {
					loading = false;
					contentView.setVisibility(View.VISIBLE);
					errorViewLayout.setVisibility(View.GONE);
					loadingViewLayout.setVisibility(View.GONE);
					return;
				}
				com.tordalia.tordalia.bean.HRListBean data = SerializeUtils.parseJson(json, com.tordalia.tordalia.bean.HRListBean.class);
				if (data != null && data.getCnt() > 0) {
					// Later pages are appended. Page 0 replaces the list, so a refresh drops
					// earlier rows. Example: page 0 returns 10 rows and pageIndex becomes 1, then
					// load-more sends p=1 and the list grows to 20.
					if (pageIndex != 0)
						hrBeans.addAll(data.getList());
					else
						hrBeans = data.getList();
					adapter.setData(hrBeans);
					adapter.notifyDataSetChanged();
					CollectHRFragment.this.pageIndex++;
				} else if (data != null && data.getCnt() == -1) {
					ToastUtils.getToast(activity, "请登录").show();
				}
				// The content view is shown only when at least one row is loaded. Otherwise the
				// error layout, which holds the retry image, is shown.
				if (hrBeans != null && hrBeans.size() > 0) {
					contentView.setVisibility(View.VISIBLE);
					errorViewLayout.setVisibility(View.GONE);
					loadingViewLayout.setVisibility(View.GONE);
				} else {
					contentView.setVisibility(View.GONE);
					errorViewLayout.setVisibility(View.VISIBLE);
					loadingViewLayout.setVisibility(View.GONE);
				}
				finishRefresh(pullToRefreshLayout, PullToRefreshLayout.SUCCEED);
			}

			public void onError(String errorMsg) {
				ToastUtils.getToast(activity, errorMsg).show();
				finishRefresh(pullToRefreshLayout, PullToRefreshLayout.FAIL);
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
		// Switches the delete controls for every row, then redraws the list.
		adapter.setDeleteMode(editMode);
		adapter.notifyDataSetChanged();
	}
}
