/*
 * Builds a home screen with a recommendation grid and up to seven category sections, and fills
 * both from two asynchronous loads run together. createContentView inflates and injects the
 * layout, then sets up the adapter, the search click, seven CategoryDelegate instances, the float
 * button and the error-image click. Each onResume calls loadData, which shows the loading state
 * and starts an AsyncBarrier that holds a recommend task and a classify task. onRecommendLoaded
 * swaps the grid's list, and onClassifyLoaded maps each ClassifyBean by position to one of the
 * seven title, grid and layout sets. loadStep records progress: 3 once a category grid reports
 * ready, and 4 once recommendations are shown.
 */
package com.tordalia.tordalia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ClassicCaseView;
import com.tordalia.tordalia.activity.SearchListActivity;
import com.tordalia.tordalia.adapter.RecommendAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.ClassifyBean;
import com.tordalia.tordalia.bean.ClassifyItemBean;
import com.tordalia.tordalia.bean.RecommendBean;
import com.tordalia.tordalia.delegate.CategoryDelegate;
import com.tordalia.tordalia.delegate.ClickCallback;
import com.tordalia.tordalia.ui.GridViewForScrollView;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.gc.materialdesign.views.ButtonFloat;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the search bar's click listener and as the ClickCallback of all seven
 * category delegates, so onClick and onGridReady receive those events.
 */
public class ListFragment extends BaseFragment implements View.OnClickListener, ClassicCaseView, ClickCallback {
	@ViewInject(R.id.recommend_grid) GridViewForScrollView recommendGrid;
	/**
	 * Seven parallel sets of layout, title and grid views, numbered 0 to 6. onClassifyLoaded picks
	 * a set by list position, so the category at index i always lands in set i.
	 */
	@ViewInject(R.id.category_layout_0) LinearLayout categoryLayout0;
	@ViewInject(R.id.category_layout_1) LinearLayout categoryLayout1;
	@ViewInject(R.id.category_layout_2) LinearLayout categoryLayout2;
	@ViewInject(R.id.category_layout_3) LinearLayout categoryLayout3;
	@ViewInject(R.id.category_layout_4) LinearLayout categoryLayout4;
	@ViewInject(R.id.category_layout_5) LinearLayout categoryLayout5;
	@ViewInject(R.id.category_layout_6) LinearLayout categoryLayout6;
	@ViewInject(R.id.category_title_0) TextView categoryTitle0;
	@ViewInject(R.id.category_title_1) TextView categoryTitle1;
	@ViewInject(R.id.category_title_2) TextView categoryTitle2;
	@ViewInject(R.id.category_title_3) TextView categoryTitle3;
	@ViewInject(R.id.category_title_4) TextView categoryTitle4;
	@ViewInject(R.id.category_title_5) TextView categoryTitle5;
	@ViewInject(R.id.category_title_6) TextView categoryTitle6;
	@ViewInject(R.id.category_grid_0) GridViewForScrollView gridCategory0;
	@ViewInject(R.id.category_grid_1) GridViewForScrollView gridCategory1;
	@ViewInject(R.id.category_grid_2) GridViewForScrollView gridCategory2;
	@ViewInject(R.id.category_grid_3) GridViewForScrollView gridCategory3;
	@ViewInject(R.id.category_grid_4) GridViewForScrollView gridCategory4;
	@ViewInject(R.id.category_grid_5) GridViewForScrollView gridCategory5;
	@ViewInject(R.id.category_grid_6) GridViewForScrollView gridCategory6;
	@ViewInject(R.id.search_hint) TextView searchHint;
	@ViewInject(R.id.search_layout) LinearLayout searchLayout;
	@ViewInject(R.id.floatButton)  ButtonFloat floatButton;
	/**
	 * Backing list of the recommendation adapter. updateRecommend replaces this reference with
	 * each new result instead of filling the list created at start.
	 */
	List<RecommendBean> recommendList;
	RecommendAdapter recommendAdapter;
	Activity hostActivity;
	/**
	 * 更新步骤：<br>
	 * 0:初始值<br>
	 * 3:分类表格回调<br>
	 * 4:已更新推荐　<br>
	 */
	int loadStep = 0;

	/**
	 * The setup calls below use the annotated view fields and errorImage, so they must stay after
	 * the layout is inflated and passed to initViews and ViewUtils.inject.
	 */
	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = View.inflate(getActivity(), R.layout.fragment_list, null);
		initViews(view);
		ViewUtils.inject(this, view);
		hostActivity = getActivity();
		// The adapter must exist before loadData runs from onResume, because updateRecommend calls
		// setList on it.
		initRecommendList();
		initSearchListener();
		setupRecommendClick();
		// Delegates are created here, before any load result arrives, because each bindCategoryN
		// calls setData on its delegate.
		initDelegates();
		setupFloatButton();
		setupHeaderClick();
		return view;
	}
	private void initSearchListener(){
		searchLayout.setOnClickListener(this);
	}
	public void setupFloatButton(){
		floatButton.setOnClickListener(new FloatButtonClickListener(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.i("ListFragment", "onResume");
		// Reloads both recommendations and categories on every resume, so the page is refetched
		// each time the fragment comes back to the foreground.
		loadData();
	}

	/**
	 * Queries are ignored here; the search bar instead opens SearchListActivity through onClick.
	 */
	@Override
	public void onQueryChanged(String newQuery) {
	}

	/********************************************* recommend begin *************************************************/
	// ----------------------------------------------recommend begin-------------------------------------------------
	void initRecommendList() {
		// Starts empty, so the grid shows nothing until the first recommend result arrives.
		recommendList = new ArrayList<RecommendBean>();
		recommendAdapter = new RecommendAdapter();
		recommendAdapter.setContext(getActivity());
		recommendAdapter.setList(recommendList);
		recommendGrid.setAdapter(recommendAdapter);
	}
	public void setupRecommendClick() {
		recommendGrid.setOnItemClickListener(new RecommendItemClickListener(this));
	}
	void updateRecommend(List<RecommendBean> list) {
		// A null list still replaces the field but returns before the adapter is touched, so the
		// grid keeps its old items and loadStep stays unchanged.
		recommendList = list;
		if (recommendList == null || recommendList.size() < 0) {
			return;
		}
		recommendAdapter.setList(recommendList);
		recommendAdapter.notifyDataSetChanged();
		// Marks that recommendations have been displayed; 4 matches the step table on loadStep.
		loadStep = 4;
	}

	// ----------------------------------------------recommend end-------------------------------------------------

	/********************************************* category begin *************************************************/
	// ----------------------------------------------category begin-------------------------------------------------
	CategoryDelegate categoryDelegate0;
	CategoryDelegate categoryDelegate1;
	CategoryDelegate categoryDelegate2;
	CategoryDelegate categoryDelegate3;
	CategoryDelegate categoryDelegate4;
	CategoryDelegate categoryDelegate5;
	CategoryDelegate categoryDelegate6;
	/**
	 * Each delegate gets its grid and the activity, then this fragment as click callback, then
	 * bind. The same four steps repeat for grids 0 to 6.
	 */
	void initDelegates(){
		categoryDelegate0 = new CategoryDelegate();
		categoryDelegate0.init(gridCategory0, getActivity());
		categoryDelegate0.setClickCallback(this);
		categoryDelegate0.bind();
		
		categoryDelegate1 = new CategoryDelegate();
		categoryDelegate1.init(gridCategory1, getActivity());
		categoryDelegate1.setClickCallback(this);
		categoryDelegate1.bind();
		
		categoryDelegate2 = new CategoryDelegate();
		categoryDelegate2.init(gridCategory2, getActivity());
		categoryDelegate2.setClickCallback(this);
		categoryDelegate2.bind();
		
		categoryDelegate3 = new CategoryDelegate();
		categoryDelegate3.init(gridCategory3, getActivity());
		categoryDelegate3.setClickCallback(this);
		categoryDelegate3.bind();
		
		categoryDelegate4 = new CategoryDelegate();
		categoryDelegate4.init(gridCategory4, getActivity());
		categoryDelegate4.setClickCallback(this);
		categoryDelegate4.bind();
		
		categoryDelegate5 = new CategoryDelegate();
		categoryDelegate5.init(gridCategory5, getActivity());
		categoryDelegate5.setClickCallback(this);
		categoryDelegate5.bind();
		
		categoryDelegate6 = new CategoryDelegate();
		categoryDelegate6.init(gridCategory6, getActivity());
		categoryDelegate6.setClickCallback(this);
		categoryDelegate6.bind();
	}
	// ----------------------------------------------category end-------------------------------------------------

/********************************************* update begin *************************************************/
// ----------------------------------------------update begin-------------------------------------------------
	void bindCategory0(List<ClassifyItemBean> list,String str) {
		// Each bindCategoryN sets the section title and hands the item list to the matching
		// delegate. Its only caller makes the section visible first.
		categoryTitle0.setText(str);
		categoryDelegate0.setData(list);
	}

	void bindCategory1(List<ClassifyItemBean> list,String str) {
		categoryTitle1.setText(str);
		categoryDelegate1.setData(list);
	}

	void bindCategory2(List<ClassifyItemBean> list,String str) {
		categoryTitle2.setText(str);
		categoryDelegate2.setData(list);
	}

	void bindCategory3(List<ClassifyItemBean> list,String str) {
		categoryTitle3.setText(str);
		categoryDelegate3.setData(list);
	}

	void bindCategory4(List<ClassifyItemBean> list,String str) {
		categoryTitle4.setText(str);
		categoryDelegate4.setData(list);
	}

	void bindCategory5(List<ClassifyItemBean> list,String str) {
		categoryTitle5.setText(str);
		categoryDelegate5.setData(list);
	}

	void bindCategory6(List<ClassifyItemBean> list,String str) {
		categoryTitle6.setText(str);
		categoryDelegate6.setData(list);
	}
	/********************************************* update end ******************************************/
	// ---------------------------------------------update end-------------------------------------------------
	public void loadData() {
		// Shows the loading state for page 0 before the two tasks start.
		showContent(0, true, "no_exist_transparency");

		// A new barrier is built on every call, so each resume starts a fresh pair of tasks. The
		// tasks are keyed by name, and the completion callback is set before start.
		AsyncBarrier asyncTaskBarrier = new AsyncBarrier();
		asyncTaskBarrier.setTask("get_recommend", new RecommendTask(this));
		asyncTaskBarrier.setTask("get_classify", new ClassifyTask(this));
		asyncTaskBarrier.setTaskCompleteCallback(new TaskCompleteCallback(this));
		asyncTaskBarrier.start();
	}
	void onRecommendLoaded(List<RecommendBean> result) {
		updateRecommend(result);
	}
	
	/**
	 * A null or empty result leaves all seven sections as they were. Otherwise entry i is routed
	 * to section i, and entries past index 6 match no case and are dropped. For example, with
	 * three entries where the second has no items, sections 0 and 2 are shown and bound, section 1
	 * is hidden, and sections 3 to 6 keep their previous visibility.
	 */
	void onClassifyLoaded(List<ClassifyBean> result) {
		if (result == null || result.size() <= 0) {
			return;
		}
		
		for (int i = 0; i < result.size(); i++) {
			ClassifyBean classifyBean = result.get(i);
			String title = classifyBean.getCateName();
			// The category's task list is a JSON string parsed into items. A null or empty parsed
			// list hides the section instead of binding it.
			List<ClassifyItemBean> beanList = JSON.parseArray(classifyBean.getTaskList(), ClassifyItemBean.class);
			switch (i) {
			case 0:
				if (beanList != null && beanList.size() > 0) {
					categoryLayout0.setVisibility(View.VISIBLE);
					bindCategory0(beanList,title);
				}else { 
					categoryLayout0.setVisibility(View.GONE);
				}
				break;
			case 1 :
				if (beanList != null && beanList.size() > 0) {
					categoryLayout1.setVisibility(View.VISIBLE);
					bindCategory1(beanList,title);
				} else {
					categoryLayout1.setVisibility(View.GONE);
				}
				
			    break;
			case 2:
				if (beanList != null && beanList.size() > 0) {
					categoryLayout2.setVisibility(View.VISIBLE);
					bindCategory2(beanList,title);
				} else {
					categoryLayout2.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (beanList != null && beanList.size() > 0) {
					categoryLayout3.setVisibility(View.VISIBLE);
					bindCategory3(beanList,title);
				} else {
					categoryLayout3.setVisibility(View.GONE);
				}
				break;
			case 4:
				if (beanList != null && beanList.size() > 0) {
					categoryLayout4.setVisibility(View.VISIBLE);
					bindCategory4(beanList,title);
				} else {
					categoryLayout4.setVisibility(View.GONE);
				}
				break;
			case 5:
				if (beanList != null && beanList.size() > 0) {
					categoryLayout5.setVisibility(View.VISIBLE);
					bindCategory5(beanList,title);
				} else { 
					categoryLayout5.setVisibility(View.GONE);
				}
				break;
			case 6:
				if (beanList != null && beanList.size() > 0) {
					categoryLayout6.setVisibility(View.VISIBLE);
					bindCategory6(beanList,title);
				} else {
					categoryLayout6.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
	/********************************************* item point begin *************************************************/
	// ----------------------------------------------点击事件-------------------------------------------------

	@Override
	public void onGridReady(GridView gridView) {
		// Reached through the ClickCallback set on each delegate. It sets step 3 whichever grid
		// reported, so a later recommend result can still move the step to 4.
		loadStep = 3;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The search bar is the only view this fragment registers with itself here; tapping it
		// opens SearchListActivity.
		case R.id.search_layout:
			Intent searchIntent=new Intent(getActivity(),SearchListActivity.class);
			startActivity(searchIntent);
		}
	}


	/********************************************* header begin *************************************************/
	// ----------------------------------------------header begin-------------------------------------------------
	public void setupHeaderClick() {
		// errorImage is inherited rather than declared here, so this must run after initViews has
		// set it up.
		errorImage.setOnClickListener(new HeaderClickListener(this));
	}
}
