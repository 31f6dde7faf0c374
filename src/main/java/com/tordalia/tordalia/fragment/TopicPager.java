/*
 * Hosts two topic pages in a NoScrollViewPager and switches between them with two buttons: the
 * first selects page 0 and the second page 1. The pager's adapter uses the child fragment manager,
 * so the page fragments belong to this fragment rather than to the activity. The overridden
 * lifecycle methods only delegate to the superclass.
 */
package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ClassicCaseView;
import com.tordalia.tordalia.adapter.TopicPagerAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.ui.NoScrollViewPager;

public class TopicPager extends BaseFragment implements View.OnClickListener,
		ClassicCaseView {

	@ViewInject(R.id.tp_btn_hot) Button firstTabButton;
	@ViewInject(R.id.tp_btn_latest) Button secondTabButton;

	@ViewInject(R.id.tp_vp) private NoScrollViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		View v = View.inflate(getActivity(), R.layout.fragment_topic_pager, null);
		ViewUtils.inject(this, v);

		TopicPagerAdapter adapter = new TopicPagerAdapter(
				getChildFragmentManager());
		pager.setAdapter(adapter);
		// Starts on page 0, the page the first button selects.
		pager.setCurrentItem(0);

		firstTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);

		return v;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tp_btn_hot:
			pager.setCurrentItem(0);
			break;
		case R.id.tp_btn_latest:
			pager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onMessage(String message) {
	}

}
