/*
 * Shows the user's favourites with pull-to-refresh, a delete mode and navigation to case details.
 * Each time the page becomes visible and the loading flag is false, loadCollects shows the loading
 * state and posts the token, page size 10, page, type 2 and a random number. A CollectListCallback
 * gets this fragment, the page, the flag and the pull view. The refreshing flag keeps pull actions
 * from overlapping until finishRefresh clears it. onItemDeleted removes a row, and
 * editModeListener is told on each resume whether any rows exist.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CaseDetailActivity;
import com.tordalia.tordalia.adapter.ArticleAdapter;
import com.tordalia.tordalia.adapter.ListDataChangedListener;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.listener.ArticleCallback;
import com.tordalia.tordalia.listener.CollectFragment;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CollectCaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, ListDataChangedListener, CollectFragment, ArticleCallback, OnRefreshListener {
	
	@ViewInject(R.id.pull_to_refresh_layout_fragment)
 	PullToRefreshLayout refreshLayout;
 	@ViewInject(R.id.pull_to_refresh_list_fragment_classicpager)
 	ListView listView;

	ArticleAdapter collectAdapter;
	
	/**
	 * Backing list for the adapter; onItemClick and onItemDeleted index into it.
	 */
	List<ArticleItemBean> collectedCases = new ArrayList<ArticleItemBean>();
	
	/**
	 * Sent as the page; onRefresh resets it to 0 and nothing in this class advances it.
	 */
	int pageIndex = 0;
	/**
	 * Checked before the visibility-triggered load in setUserVisibleHint.
	 */
	boolean loading = false;
	/**
	 * One guard for both refresh and load-more, cleared only by finishRefresh.
	 */
	boolean refreshing = false;
	/**
	 * Row last opened in the detail screen; onItemDeleted removes it when passed -1.
	 */
	int selectedPosition;
	
	/**
	 * Must be set before onResume, which calls it without a null check.
	 */
	EditModeController editModeListener;
	
	public void setEditModeListener(EditModeController listener) {
		this.editModeListener = listener;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.fragment_collect_case, null);
		initViews(layout);
		ViewUtils.inject(this, layout);
		refreshLayout.setOnRefreshListener(this);
		initAdapter();
		errorImage.setOnClickListener(new CollectRetryListener(this));
		return layout;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!loading && getUserVisibleHint()) {
			// Loads the current page with a null pull view, so finishRefresh has no animation to
			// stop for this load.
			loadCollects(null, pageIndex, true);
		}
	}

	private void initAdapter() {
		// The delete mode saved in preferences is applied when the adapter is built.
		boolean deleteState = SharePreferenceUtils.getDeleteState(activity);
		collectAdapter = new ArticleAdapter(activity, collectedCases);
		collectAdapter.setDeleteMode(deleteState);
		collectAdapter.setDataChangedListener(this);
		listView.setAdapter(collectAdapter);
		bindItemClick();
	}

	@Override
	public void onDataChanged() {
		collectAdapter.notifyDataSetChanged();
	}

	/**
	 * The loading parameter hides the field of the same name; it only goes to showContent and the
	 * callback.
	 */
	private void loadCollects(final PullToRefreshLayout refreshView, int page,
			boolean loading) {
		showContent(page, loading, "no_exist_transparency");
		HashMap<String, String> para = new HashMap<String, String>();
		String token = TokenManager.getInstance().getToken(activity);
		// With no usable token a login toast is shown and nothing is sent.
		if (token == null || token.equals("") || token.equals("null")) {
			ToastUtils.getToast(activity, "请登录").show();
		} else {
			para.put("token", token);
			para.put("pagesize", "10");
			para.put("p", "" + page);
			para.put("type", "2");
			// A random int from a generator seeded with the current time.
			para.put("_", "" + new Random(System.currentTimeMillis()).nextInt());
			CollectListCallback cb = new CollectListCallback(this, page,
					loading, refreshView);
			NetWorkUtils.getInstance().postForm("https://passport.example/api/favouritelist", para, cb, activity);
		}
	}

	private void bindItemClick() {
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		// The tap position indexes the list directly, with no header offset.
		ArticleItemBean collectItem = collectedCases.get(pos);
		int collectId = collectItem.getId();
		int collectType = collectItem.getType();
		// 只有类型 2 打开案例详情
		if (collectType == 2) {
			selectedPosition = pos;
			// The callback is registered before the detail screen starts so that screen can report
			// a deletion back here.
			CaseDetailActivity.setArticleCallback(this);
			Intent intent = new Intent(activity, CaseDetailActivity.class);
			intent.putExtra("case_detail_id", collectId);
			intent.putExtra("case_detail_skip", "collect_postion");
			intent.putExtra("case_detail_value", collectItem.toString());
			startActivity(intent);
		}
	}

	@Override
	public void onItemDeleted(int position) {
		if(collectedCases != null && collectedCases.size()>0 && collectAdapter != null){
			// -1 stands for the last opened row, e.g. after opening row 4, onItemDeleted(-1)
			// removes row 4. An empty list or missing adapter makes this a no-op.
			collectedCases.remove(position == -1 ? selectedPosition : position);
			collectAdapter.setData(collectedCases);
			collectAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setDeleteState(boolean state) {
		collectAdapter.setDeleteMode(state);
		collectAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	 	if(collectedCases!=null&&collectedCases.size()>0){
	 		// The edit-mode controller is told whether rows exist, true for one or more and false
	 		// for none.
	 		editModeListener.onHasDataChanged(true);
	 	}else{
	 		editModeListener.onHasDataChanged(false);
	 	}
	}

	@Override
	public void onRefresh(PullToRefreshLayout view) {
		if (!refreshing) {
			refreshing = true;
			pageIndex = 0;
			// Refresh sends page 0.
			loadCollects(view, 0, false);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout view) {
		if (!refreshing) {
			refreshing = true;
			loadCollects(view, pageIndex, false);
		}
	}

	/**
	 * Clears the guard and ends both the refresh and load-more animations with the same result; a
	 * null view, as from the visibility load, only clears the guard.
	 */
	final void finishRefresh(PullToRefreshLayout view, int result) {
		refreshing = false;
		if (view != null) {
			view.refreshFinish(result);
			view.loadmoreFinish(result);
		}
	}

}
