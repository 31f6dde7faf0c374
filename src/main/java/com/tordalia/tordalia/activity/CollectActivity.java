/*
 * Hosts four favourites pages (news, cases, positions and headhunters) in a NoScrollViewPager and
 * drives one shared "Edit"/"Cancel" button in the title bar for all of them. onClick switches
 * pages from the four tab buttons: it recolours the tabs, moves the pager, updates currentFragment
 * and calls that fragment's onResume. The activity keeps a separate editing flag for each page.
 * toggleEdit flips the flag of the current page and pushes it to currentFragment through
 * setEditMode. The fragments report through their edit-changed callbacks whether they have
 * anything to edit. The button is enabled or greyed out only when the report comes from the page
 * being shown.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.CollectAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.collect.CollectFragment;
import com.tordalia.tordalia.fragment.CaseEditListener;
import com.tordalia.tordalia.fragment.CollectCaseFragment;
import com.tordalia.tordalia.fragment.CollectHRFragment;
import com.tordalia.tordalia.fragment.CollectNewsFragment;
import com.tordalia.tordalia.fragment.CollectPositionFragment;
import com.tordalia.tordalia.fragment.EditModeController;
import com.tordalia.tordalia.fragment.HrEditListener;
import com.tordalia.tordalia.fragment.NewsEditListener;
import com.tordalia.tordalia.ui.NoScrollViewPager;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面
 * 包含新闻，案例，职位，猎头四页
 * 各页通过接口回调改变标题栏"编辑"按钮的显示
 */

public class CollectActivity extends BaseActivity implements OnClickListener,
		NewsEditListener, CaseEditListener, EditModeController,
		HrEditListener {

	@ViewInject(R.id.content_view_pager)
	NoScrollViewPager viewPager;

	@ViewInject(R.id.back_layout)
	RelativeLayout backLayout;
	@ViewInject(R.id.back_button)
	ImageView backButton;
	@ViewInject(R.id.title_text)
	TextView titleText;
	@ViewInject(R.id.right_icon)
	ImageView rightIcon;
	@ViewInject(R.id.edit)
	TextView editText;

	@ViewInject(R.id.news)
	Button newsTab;
	@ViewInject(R.id.indicator_news)
	TextView newsIndicator;
	@ViewInject(R.id.cases)
	Button caseTab;
	@ViewInject(R.id.indicator_cases)
	TextView caseIndicator;
	@ViewInject(R.id.positions)
	Button positionTab;
	@ViewInject(R.id.indicator_positions)
	TextView positionIndicator;
	@ViewInject(R.id.headhunter)
	Button hrTab;
	@ViewInject(R.id.indicator_headhunter)
	TextView hrIndicator;

	Context context;
	CollectAdapter pagerAdapter;

	/**
	 * Must match the pager's current item, because toggleEdit pairs it with the flag chosen by
	 * index. It is set in initFragments and in each tab case of onClick.
	 */
	CollectFragment currentFragment;

	CollectNewsFragment newsFragment;
	CollectCaseFragment caseFragment;
	CollectPositionFragment positionFragment;
	CollectHRFragment hrFragment;

	List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_collect, null);
		setContentView(view);
		initToLoad(view);
		ViewUtils.inject(this);
		context = this;

		initFragments();

		initViews();
	}

	void initFragments() {
		newsFragment = new CollectNewsFragment();
		caseFragment = new CollectCaseFragment();
		positionFragment = new CollectPositionFragment();
		hrFragment = new CollectHRFragment();

		// The case page is registered through setEditModeListener and the other three through
		// setCallback, all with this activity as listener.
		newsFragment.setCallback(this);
		caseFragment.setEditModeListener(this);
		positionFragment.setCallback(this);
		hrFragment.setCallback(this);

		// Order fixes page indexes: 0 news, 1 cases, 2 positions, 3 headhunters. The switch
		// statements and edit callbacks rely on these numbers.
		fragments = new ArrayList<Fragment>();
		fragments.add(newsFragment);
		fragments.add(caseFragment);
		fragments.add(positionFragment);
		fragments.add(hrFragment);

		pagerAdapter = new CollectAdapter(getSupportFragmentManager());
		pagerAdapter.setFragments(fragments);
		// A limit of 3 with four pages keeps every page attached, so switching tabs does not
		// destroy fragments.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);

		// Matches the pager's initial item 0 and the news tab highlighted by initViews.
		currentFragment = newsFragment;
	}

	private void initViews() {
		backButton.setImageResource(R.drawable.back_button);
		backButton.setOnClickListener(this);

		backLayout.setOnClickListener(this);

		editText.setOnClickListener(this);
		editText.setClickable(true);

		newsTab.setOnClickListener(this);
		caseTab.setOnClickListener(this);
		positionTab.setOnClickListener(this);
		hrTab.setOnClickListener(this);

		titleText.setText(getString(R.string.collect));
		rightIcon.setVisibility(View.GONE);

		editText.setTextColor(Color.WHITE);
		editText.setText("编辑");

		showNewsTab();

	}

	/**
	 * Per-page editing state by pager index. A page's flag is reset to false when that page
	 * reports it has nothing editable.
	 */
	boolean newsEditing = false;
	boolean caseEditing = false;
	boolean positionEditing = false;
	boolean hrEditing = false;

	/**
	 * Flips the current page's flag, sets the label to match and forwards the new mode. Example:
	 * on page 2 with positionEditing false, the label becomes "Cancel", the flag becomes true, and
	 * setEditMode(true) is called.
	 */
	public void toggleEdit() {

		switch (viewPager.getCurrentItem()) {
		case 0:
			if (newsEditing) {
				editText.setText("编辑");
				newsEditing = false;
			} else {
				editText.setText("取消");
				newsEditing = true;
			}
			currentFragment.setEditMode(newsEditing);
			break;
		case 1:
			if (caseEditing) {
				editText.setText("编辑");
				caseEditing = false;
			} else {
				editText.setText("取消");
				caseEditing = true;
			}

			currentFragment.setEditMode(caseEditing);
			break;
		case 2:
			if (positionEditing) {
				editText.setText("编辑");
				positionEditing = false;
			} else {
				editText.setText("取消");
				positionEditing = true;
			}
			currentFragment.setEditMode(positionEditing);
			break;
		case 3:
			if (hrEditing) {
				editText.setText("编辑");
				hrEditing = false;
			} else {
				editText.setText("取消");
				hrEditing = true;
			}
			currentFragment.setEditMode(hrEditing);
			break;
		default:
			break;
		}
	}

	/**
	 * Makes the button unclickable, greys it and resets its label to "Edit". Callers clear the
	 * matching flag themselves.
	 */
	public void disableEdit() {
		editText.setClickable(false);
		editText.setTextColor(getResources().getColor(R.color.text_gray_light));
		editText.setText("编辑");
	}

	/**
	 * Restores the label from the current page's flag, so a page still in edit mode shows "Cancel"
	 * again. Only the case page also has its mode re-sent here.
	 */
	public void enableEdit() {
		editText.setClickable(true);
		editText.setTextColor(Color.WHITE);

		switch (viewPager.getCurrentItem()) {
		case 0:
			if (newsEditing) {
				editText.setText("取消");
			} else {
				editText.setText("编辑");
			}

			break;
		case 1:
			if (caseEditing) {
				editText.setText("取消");
			} else {
				editText.setText("编辑");
			}
			currentFragment.setEditMode(caseEditing);
			break;
		case 2:
			if (positionEditing) {
				editText.setText("取消");
			} else {
				editText.setText("编辑");
			}
			break;
		case 3:
			if (hrEditing) {
				editText.setText("取消");
			} else {
				editText.setText("编辑");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each show*Tab method turns its own tab white, greys the other three and shows only its own
	 * indicator.
	 */
	public void showNewsTab() {

		newsTab.setTextColor(getResources().getColor(R.color.text_white));

		caseTab.setTextColor(getResources().getColor(R.color.text_gray_club));
		positionTab.setTextColor(getResources().getColor(R.color.text_gray_club));
		hrTab.setTextColor(getResources().getColor(R.color.text_gray_club));

		hrIndicator.setVisibility(View.GONE);
		newsIndicator.setVisibility(View.VISIBLE);
		caseIndicator.setVisibility(View.GONE);
		positionIndicator.setVisibility(View.GONE);

	}

	public void showCaseTab() {
		newsTab.setTextColor(getResources().getColor(R.color.text_gray_club));

		caseTab.setTextColor(getResources().getColor(R.color.text_white));
		positionTab.setTextColor(getResources().getColor(R.color.text_gray_club));
		hrTab.setTextColor(getResources().getColor(R.color.text_gray_club));

		hrIndicator.setVisibility(View.GONE);
		newsIndicator.setVisibility(View.GONE);
		caseIndicator.setVisibility(View.VISIBLE);
		positionIndicator.setVisibility(View.GONE);
	}

	public void showPositionTab() {
		newsTab.setTextColor(getResources().getColor(R.color.text_gray_club));
		positionTab.setTextColor(getResources().getColor(R.color.text_white));

		caseTab.setTextColor(getResources().getColor(R.color.text_gray_club));
		hrTab.setTextColor(getResources().getColor(R.color.text_gray_club));

		hrIndicator.setVisibility(View.GONE);
		newsIndicator.setVisibility(View.GONE);
		caseIndicator.setVisibility(View.GONE);
		positionIndicator.setVisibility(View.VISIBLE);

	}

	public void showHrTab() {
		newsTab.setTextColor(getResources().getColor(R.color.text_gray_club));
		positionTab.setTextColor(getResources().getColor(R.color.text_gray_club));
		caseTab.setTextColor(getResources().getColor(R.color.text_gray_club));

		hrTab.setTextColor(getResources().getColor(R.color.text_white));

		hrIndicator.setVisibility(View.VISIBLE);
		newsIndicator.setVisibility(View.GONE);
		caseIndicator.setVisibility(View.GONE);
		positionIndicator.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View view) {

		// isFastClick drops repeated taps before any tab or edit action runs.
		if (!UIUtils.isFastClick()) {
			switch (view.getId()) {
			case R.id.back_layout:
			case R.id.back_button:
				finish();
				break;
			case R.id.edit:
				toggleEdit();
				break;
			case R.id.news:
				// Skipped when the tab is already current. Otherwise the fragment's onResume is
				// called directly as it becomes the current page.
				if (viewPager.getCurrentItem() != 0) {
					showNewsTab();
					viewPager.setCurrentItem(0);
					currentFragment = newsFragment;
					newsFragment.onResume();
				}
				break;
			case R.id.cases:
				if (viewPager.getCurrentItem() != 1) {
					showCaseTab();
					viewPager.setCurrentItem(1);
					currentFragment = caseFragment;
					caseFragment.onResume();
				}
				break;
			case R.id.positions:
				if (viewPager.getCurrentItem() != 2) {
					showPositionTab();
					viewPager.setCurrentItem(2);
					currentFragment = positionFragment;
					positionFragment.onResume();
				}
				break;
			case R.id.headhunter:
				if (viewPager.getCurrentItem() != 3) {
					showHrTab();
					viewPager.setCurrentItem(3);
					currentFragment = hrFragment;
					hrFragment.onResume();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Ignored unless the news page is showing. When it reports false, the button is disabled and
	 * newsEditing cleared, so the next toggle starts from "Edit".
	 */
	@Override
	public void onNewsEditChanged(boolean editable) {
		if (viewPager.getCurrentItem() == 0) {
			if (editable) {
				enableEdit();
			} else {
				disableEdit();
				newsEditing = false;
			}
		}

	}

	@Override
	public void onCaseEditChanged(boolean editable) {
		// Same rule as the news callback, applied to page 1 and caseEditing.
		if (viewPager.getCurrentItem() == 1) {

			if (editable) {
				enableEdit();
			} else {
				disableEdit();
				caseEditing = false;
			}
		}
	}

	@Override
	public void onPositionEditChanged(boolean editable) {
		// Same rule applied to page 2 and positionEditing.
		if (viewPager.getCurrentItem() == 2) {
			if (editable) {
				enableEdit();
			} else {
				disableEdit();
				positionEditing = false;
			}
		}
	}

	@Override
	public void onHrEditChanged(boolean editable) {
		// Same rule applied to page 3 and hrEditing.
		if (viewPager.getCurrentItem() == 3) {
			if (editable) {
				enableEdit();
			} else {
				disableEdit();
				hrEditing = false;
			}
		}
	}
}
