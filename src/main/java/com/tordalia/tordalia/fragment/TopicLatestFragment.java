/*
 * Shows the same topic list layout as the hot tab, with an adapter built from the activity alone;
 * it issues no requests itself and, unlike the hot tab, does not call initViews.
 */
package com.tordalia.tordalia.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.TopicListAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.ui.XListView;

public class TopicLatestFragment extends BaseFragment {
	@ViewInject(R.id.topic_lv_list) XListView topicListView;

	@Override
	public View createContentView(LayoutInflater inflater) {
		View v = View.inflate(activity, R.layout.fragment_topic_list, null);
		ViewUtils.inject(this, v);

		TopicListAdapter adapter = new TopicListAdapter(activity);
		topicListView.setAdapter(adapter);

		return v;
	}
}
