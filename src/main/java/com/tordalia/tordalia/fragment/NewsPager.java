/*
 * Shows a pull-to-refresh news list whose loading is handed to one DateDelegate at a time: a
 * NewsNormalDelegate for the default feed or a SearchDelegate for a query. switchDateType releases
 * the current delegate, attaches a new one to the list and refresh layout, and rebinds the error
 * image; callers then trigger loadData. onQueryChanged moves into search mode, and applySavedState
 * moves back to the normal feed while search is active. The show and hide overrides at the bottom
 * map loading, empty and error reports onto the base class's state views.
 */
package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ClassicCaseView;
import com.tordalia.tordalia.delegate.DateDelegate;
import com.tordalia.tordalia.delegate.NewsNormalDelegate;
import com.tordalia.tordalia.delegate.PagerListener;
import com.tordalia.tordalia.delegate.SearchDelegate;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.ToastUtils;

public class NewsPager extends StatedFragment implements View.OnClickListener, ClassicCaseView, PagerListener {
	@ViewInject(R.id.refresh_layout) PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.list_view) ListView listView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("IndustryInforma", "onCreate()");
	}
	
	DateDelegate dateDelegate;
	private DateType currentDateType;
	/**
	 * The first call finds no current type and has nothing to release. Later calls release the old
	 * delegate before replacing it, even when the type stays the same.
	 */
	private void switchDateType(DateType dateType) {
		if (currentDateType != null) {
			dateDelegate.release();
		}
		if (dateType == DateType.SEARCH) {
			currentDateType = DateType.SEARCH;
			dateDelegate = new SearchDelegate();
		} else {
			currentDateType = DateType.NORMAL;
			dateDelegate = new NewsNormalDelegate();
		}
		
		dateDelegate.attach(this, activity, this, listView, refreshLayout);
		captureViewState();
	}
	
	@Override
	public View createContentView(LayoutInflater inflater) {
		Log.i("IndustryInforma", "initView()");
		View view = inflater.inflate(R.layout.fragment_master_class_online, null);
		initViews(view);
		ViewUtils.inject(this, view);
		switchDateType(DateType.NORMAL);
		dateDelegate.loadData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("IndustryInforma", "onResume()");
	}
	
	@Override
	public void onQueryChanged(String newQuery) {
		// A null or empty query shows a toast and keeps the current mode and delegate.
		if (newQuery == null || newQuery.equals("") || newQuery.equals("")) {
			ToastUtils.getToast(getActivity(), "输入为空").show();
			return;
		}
		switchDateType(DateType.SEARCH);
		// A search starts at page 1 with the new query.
		dateDelegate.setQuery(1, newQuery);
		dateDelegate.loadData();
	}

	
	/**
	 * True only while search mode is active.
	 */
	public boolean restoreViewState() {
		return currentDateType == DateType.SEARCH;
	}

	public void applySavedState() {
		// Only a search-mode fragment reloads; in normal mode this does nothing.
		if (currentDateType == DateType.SEARCH) {
			Log.i("IndustryInforma", "currentDateType=="+dateDelegate);
			switchDateType(DateType.NORMAL);
			dateDelegate.loadData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void showLoading() {
		showContent(0, true, "no_exist_transparency");
	}

	@Override
	public void hideLoading() {
		hideLoadingView();
	}

	@Override
	public void showEmpty(int page, boolean clean) {
		showEmptyState(page, clean);
	}
	@Override
	public void showError(int page, boolean clean) {
		showErrorState(page, clean, "对不起，您搜索的内容为空！");
	}
	public void captureViewState() {
		// Rebound on every delegate switch, so it always holds a listener created after the latest
		// switch.
		errorImage.setOnClickListener(new NewsSearchClickListener(this));
	}
}
