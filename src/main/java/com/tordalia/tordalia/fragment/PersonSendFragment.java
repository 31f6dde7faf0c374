/*
 * Shows recommended people in a list view topped by an inflated header, filled through
 * RequestManager and paged by load-more. createContentView injects both the main layout and the
 * header into this fragment's fields, wires the click and refresh listeners, and starts loading
 * page 0 at once. loadPeople shows the loading state and hands a PeopleRequestCallback to
 * RequestManager. The loading flag blocks a second load-more until finishLoading clears it, and
 * pull-to-refresh only hides the header without fetching anything.
 */
package com.tordalia.tordalia.fragment;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.LastestPeopleAdapter;
import com.tordalia.tordalia.adapter.PreviousPeopleAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.RecLastestPeopleBean;
import com.tordalia.tordalia.bean.RecPreviousBean;
import com.tordalia.tordalia.net.RequestManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.ui.GridViewForScrollView;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonSendFragment extends BaseFragment implements View.OnClickListener,OnRefreshListener{

	// ---------------------------------------------recommend list-------------------------------------------------
	@ViewInject(R.id.grid_view) GridViewForScrollView gridView;
	@ViewInject(R.id.refresh_layout) PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.list_view) ListView listView;
	@ViewInject(R.id.header_image) ImageView headerImage;
	LastestPeopleAdapter peopleAdapter;
	PreviousPeopleAdapter previousAdapter;
	List<RecLastestPeopleBean> lastestPeople = new ArrayList<>();
	List<RecPreviousBean> previousPeople = new ArrayList<>();
	int currentPage = 0;
	boolean loading = false;

	@Override
	public void onResume() {
		super.onResume();
		Log.i("BaseFragment","onResume()");
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = View.inflate(activity, R.layout.fragment_rec_person, null);
		initViews(view);
		ViewUtils.inject(this,view);
		View view_header = View.inflate(activity, R.layout.inc_person_header,null);
		// A second inject pass binds annotated views that exist only in the header layout, which
		// the pass over the main layout could not find.
		ViewUtils.inject(this, view_header);
		listView.addHeaderView(view_header);

		//----------------------------------------------recommend-------------------------------------------------
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setRefreshControl(false);
		// First load: no refresh layout, page 0, and the header progress shown.
		loadPeople(null,0,true,"no_exist_transparency");
		errorImage.setOnClickListener(new PeopleButtonClickListener(this));
		// A ColorDrawable of 0 is fully transparent, so pressed rows and grid cells show no
		// highlight.
		listView.setSelector(new ColorDrawable(0));
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		return view;
	}

	final void loadPeople(PullToRefreshLayout refreshLayout, int page, boolean showHeaderProgress,String defaultLayoutConfig) {
		showContent(page, showHeaderProgress, defaultLayoutConfig);
		// The callback keeps the page, the progress flag and the refresh layout, which may be null
		// on the first load.
		final PeopleRequestCallback callback = new PeopleRequestCallback(this,page,showHeaderProgress,refreshLayout);
		RequestManager.getInstance().request(activity,callback);
	}

	// ----------------------------------------------点击监听-------------------------------------------------
	@Override
	public void onClick(View v) {
		// UIUtils.isFastClick filters out rapid repeat clicks before the id is read.
		if (!UIUtils.isFastClick()) {
			v.getId();
		}
	}
	// ----------------------------------------------刷新监听-------------------------------------------------
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull-to-refresh loads nothing; unless a load is running, it only hides the header.
		if (loading) {
			return;
		}
		pullToRefreshLayout.hideHeader();
		loading = false;
	}
	// ----------------------------------------------加载监听-------------------------------------------------
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (loading) {
			return;
		}
		// Set before the request, so a second load-more is refused until finishLoading resets it.
		loading = true;
		Log.i("BaseFragment","mCurrentPage==="+currentPage);
		loadPeople(pullToRefreshLayout, currentPage, false, "no_exist_transparency");
	}
	// ---------------------------------------------刷新/加载 完成 监听--------------------------------
	final void finishLoading(PullToRefreshLayout refreshLayout, int refreshResult) {
		// Clears the flag, then finishes both animations, because the caller's gesture is not
		// passed in.
		loading = false;
		if (refreshLayout != null) {
			refreshLayout.refreshFinish(refreshResult);
			refreshLayout.loadmoreFinish(refreshResult);
		}
	}


}
