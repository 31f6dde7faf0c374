/*
 * Shows an article list that switches between a normal list and search results, each run by a
 * PagerLoadDelegate. switchMode releases the current delegate and installs a NormalListDelegate or
 * SearchListDelegate bound to this fragment, the activity, the list and the pull-to-refresh
 * layout. Data loads the first time the page is visible to the user while the delegate's list is
 * empty; search swaps in a search delegate and loads the query. In normal mode the articles are
 * saved as text in the state bundle and, on resume, parsed back with fastjson into a new
 * ArticleAdapter.
 */
package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ClassicCaseView;
import com.tordalia.tordalia.adapter.ArticleAdapter;
import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.delegate.NormalListDelegate;
import com.tordalia.tordalia.delegate.PagerListener;
import com.tordalia.tordalia.delegate.PagerLoadDelegate;
import com.tordalia.tordalia.delegate.SearchListDelegate;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.ToastUtils;

public class ClassicCasePager extends StatedFragment implements View.OnClickListener, ClassicCaseView, PagerListener {

	@ViewInject(R.id.pull_to_refresh_layout_fragment)
	PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.pull_to_refresh_list_fragment_classicpager)
	ListView listView;

	/**
	 * Article list text restored by onRestoreState and parsed in onResume.
	 */
	String savedData;

	/**
	 * Null until the first switchMode, which tells switchMode there is no delegate to release yet.
	 */
	private PagerMode mode;

	PagerLoadDelegate delegate;

	@Override
	public View createContentView(LayoutInflater inflater) {
		Log.i("BaseFragment", "initView()");
		View view = inflater.inflate(R.layout.fragment_classic_pager, null);
		initViews(view);
		ViewUtils.inject(this, view);

		// Runs after ViewUtils.inject because the delegate is given the injected list and layout.
		switchMode(PagerMode.NORMAL);
		captureViewState();
		setUserVisibleHint(getUserVisibleHint()); // shown before its view was made: load the list now

		return view;
	}

	/**
	 * Makes the visibility-triggered load happen once; set only when a load starts because the
	 * delegate's data was null or empty.
	 */
	boolean initialized = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before createContentView, while delegate is still null; the call in
		// createContentView then repeats the check.
		if (!initialized && getUserVisibleHint() && delegate != null) {
			if(delegate.getData()==null || delegate.getData().size()<=0){
				delegate.loadData();
				initialized = true;
			}
		}
	}

	private void switchMode(PagerMode mode) {

		// On the first call mode is null and there is nothing to release.
		if (this.mode != null) {
			delegate.release();
		}

		if (mode == PagerMode.SEARCH) {
			this.mode = PagerMode.SEARCH;
			this.delegate = new SearchListDelegate();
		} else {
			this.mode = PagerMode.NORMAL;
			this.delegate = new NormalListDelegate();
		}
		delegate.init(this, getActivity(), this, listView, refreshLayout);
	}

	@Override
	public void showLoading() {
		showContent(0, true, "no_exist_transparency");
	}

	@Override
	public void hideLoading() {
		hideAllLayouts();
	}

	@Override
	public void showSearchEmpty(int page, boolean refresh) {
		showErrorState(page, refresh, "对不起，您搜索的内容为空！");
	}

	@Override
	public void showEmpty(int page, boolean refresh) {
		showEmptyState(page, refresh);
	}

	@Override
	public void search(String searchString) {
		// Null or empty input only shows a toast and keeps the current mode.
		if (searchString == null || searchString.equals("") || searchString.equals("")) {
			ToastUtils.getToast(getActivity(), "输入为空").show();
		} else {
			// Each search builds a new SearchListDelegate, releasing the previous one before the
			// load.
			switchMode(PagerMode.SEARCH);
			delegate.setSearchParams(1, searchString);
			delegate.loadData();
		}
	}

	public boolean restoreViewState() {
		// True only while search results are shown.
		return mode == PagerMode.SEARCH;
	}

	public void applySavedState() {
		// 搜索模式下切回普通列表并重新加载
		if (mode == PagerMode.SEARCH) {
			// Leaves the fragment in normal mode with a fresh delegate.
			switchMode(PagerMode.NORMAL);
			delegate.loadData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		CircularProgressMask cpm = CircularProgressMask.getInstance();
		// Closes the shared progress dialog singleton if it is open so it does not outlive the
		// view.
		if (cpm.isDialog()) {
			cpm.closeDialog();
		}
	}

	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		if (mode == PagerMode.NORMAL) {
			// The cast holds because switchMode installs a NormalListDelegate whenever mode is
			// NORMAL.
			NormalListDelegate delg = (NormalListDelegate) delegate;
			if (delg.articles != null) {
				// onResume parses this text with JSON.parseArray, so the list's toString must
				// produce JSON array text for restoring to work.
				outState.putString("data_save", delg.articles.toString());
			}
		}
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		Log.i("BaseFragment", "onRestoreState");
		if (mode == PagerMode.NORMAL) {
			savedData = savedInstanceState.getString("data_save");
			Log.i("BaseFragment", "mListClassic" + savedData);
		}
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		Log.i("BaseFragment", "onFirstTimeLaunched()");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("BaseFragment", "onResume");

		// savedData is kept after use, so each resume in normal mode rebuilds the adapter from the
		// same saved text.
		if (mode == PagerMode.NORMAL && savedData != null) {
			NormalListDelegate delg = (NormalListDelegate) delegate;
			delg.articles = JSON.parseArray(savedData, ArticleItemBean.class);
			if (delg.articles != null) {
				ArticleAdapter adapter = new ArticleAdapter(activity, delg.articles);
				delg.listView.setAdapter(adapter);
			}
		}
	}

	public void captureViewState() {
		// The error image retries through RetryListener.
		errorImage.setOnClickListener(new RetryListener(this));

	}

}
