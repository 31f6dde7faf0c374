/*
 * Hosts three pages in a non-swiping view pager that three tab buttons switch between. The pager
 * adapter is created once, the first time the fragment is visible and its view exists.
 * setUserVisibleHint covers becoming visible later, and createContentView replays the hint for a
 * fragment that was already visible when its view was made. Each tab click hides the keyboard,
 * highlights the chosen button, gives the other two their default background and deep black text,
 * and moves the pager to that page.
 */
package com.tordalia.tordalia.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ClassicCaseView;
import com.tordalia.tordalia.adapter.EmployPagerAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.ui.NoScrollViewPager;

public class QiuCPager extends BaseFragment implements View.OnClickListener, ClassicCaseView {

	@ViewInject(R.id.view_page) NoScrollViewPager viewPager;
	@ViewInject(R.id.one) private Button tabButton0;
	@ViewInject(R.id.two) private Button tabButton1;
	@ViewInject(R.id.three) private Button tabButton2;

	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = View.inflate(activity, R.layout.fragment_qc_pager, null);
		ViewUtils.inject(this,view);
		tabButton0.setOnClickListener(this);
		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		setUserVisibleHint(getUserVisibleHint()); // shown before its view was made: build the pages now
		return view;
	}
	boolean pagerInitialized = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// viewPager is null before injection, so a hint that arrives before createContentView
		// returns here and the adapter is built on the replayed call.
		if (pagerInitialized || !getUserVisibleHint() || viewPager == null) {
			return;
		}
		// The child fragment manager owns the page fragments, so they live nested under this
		// fragment.
		EmployPagerAdapter pagerAdapter = new EmployPagerAdapter(getChildFragmentManager( ));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// With three pages, a limit of 3 keeps every page loaded once it has been created.
		viewPager.setOffscreenPageLimit(3);
		pagerInitialized = true;
	}

	@Override
	public void onClick(View objectView) {
		switch (objectView.getId()) {
			case R.id.one:
				// Only the two unselected tabs get deep black text; the selected tab's text color
				// is left as it was.
				hideKeyboard(tabButton0);
				tabButton0.setBackgroundResource(R.drawable.tab1_bg);
				tabButton1.setBackgroundResource(R.drawable.tab2_bg_default);
				tabButton2.setBackgroundResource(R.drawable.tab3_bg_default);
				tabButton1.setTextColor(getResources().getColor(R.color.deepblack));
				tabButton2.setTextColor(getResources().getColor(R.color.deepblack));
				viewPager.setCurrentItem(0);
				break;
			case R.id.two:
				hideKeyboard(tabButton1);
				tabButton1.setBackgroundResource(R.drawable.tab2_bg);
				tabButton0.setBackgroundResource(R.drawable.tab1_bg_default);
				tabButton2.setBackgroundResource(R.drawable.tab3_bg_default);
				tabButton0.setTextColor(getResources().getColor(R.color.deepblack));
				tabButton2.setTextColor(getResources().getColor(R.color.deepblack));
				viewPager.setCurrentItem(1);
				break;
			case R.id.three:
				hideKeyboard(tabButton2);
				tabButton2.setBackgroundResource(R.drawable.tab3_bg);
				tabButton0.setBackgroundResource(R.drawable.tab1_bg_default);
				tabButton1.setBackgroundResource(R.drawable.tab2_bg_default);
				tabButton1.setTextColor(getResources().getColor(R.color.deepblack));
				tabButton0.setTextColor(getResources().getColor(R.color.deepblack));
				viewPager.setCurrentItem(2);
				break;
		}

	}

	@Override
	public void onQueryChanged(String newQuery) {

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void hideKeyboard(View view){
		// Hides the soft keyboard using the window token of the given view.
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

}
