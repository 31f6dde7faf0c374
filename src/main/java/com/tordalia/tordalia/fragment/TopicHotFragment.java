/*
 * Loads the hot topic list page by page into an XListView with load-more enabled. The first
 * request starts in onCreate, before the view exists. Parsed items are appended to the topics
 * list, which the adapter created in onResume also holds, so a notify shows them. page counts
 * successful replies and doubles as the next page number; loading blocks overlapping load-more
 * requests until finishLoading runs.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.TopicDetailActivity;
import com.tordalia.tordalia.adapter.TopicListAdapter;
import com.tordalia.tordalia.adapter.TopicViewHolder;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ListResponseBean;
import com.tordalia.tordalia.bean.TopicListItemBean;
import com.tordalia.tordalia.ui.XListView;
import com.tordalia.tordalia.ui.XListViewListener;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHotFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
	@ViewInject(R.id.topic_lv_list)
	XListView listView;
	@ViewInject(R.id.topic_lv_empty)
	View emptyView;
	@ViewInject(R.id.btn_retry)
	TextView retryText;
	
	TopicListAdapter adapter;
	StringBuilder builder;
	Map<String, Object> params;
	
	/**
	 * Shared with the adapter; replies append to it and nothing here clears it.
	 */
	List<TopicListItemBean> topics = new ArrayList<TopicListItemBean>();
	
	String url;
	/**
	 * Number of pages parsed so far, which is also the next page to ask for: after the first
	 * success it goes from 0 to 1, and the next load-more sends p=1.
	 */
	int page = 0;
	boolean loading = false;
	
	@Override
	public View createContentView(LayoutInflater inflater) {
		View v = View.inflate(activity, R.layout.fragment_topic_list, null);
		initViews(v);
		ViewUtils.inject(this, v);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = "http://203.0.113.10:3001/topic/list/hot";
		// Starts fetching before createContentView, so the list view is not yet injected when this
		// runs.
		loadTopics(page);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("TopicHotFragment", "clicked item" + position);
		// The topic id comes from the row view's tag, cast to TopicViewHolder, not from topics by
		// position.
		TopicViewHolder holder = (TopicViewHolder) view.getTag();
		Log.i("TopicHotFragment", "topic id: " + holder.topicId);
		Intent intent = new Intent(activity, TopicDetailActivity.class);
		intent.putExtra("TOPIC_ID", holder.topicId);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is created on the first resume over topics and only notified after that, so
		// items parsed while paused appear on return.
		if (adapter == null) {
			adapter = new TopicListAdapter(activity, topics);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			loading = true;
			loadTopics(page);
		}
	}

	/**
	 * Clears the loading flag and closes both the header and footer indicators, since either may
	 * be open.
	 */
	final void finishLoading() {
		loading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Load topics
	 */
	private void loadTopics(int page) {
		CircularProgressMask mask = CircularProgressMask.getInstance();
		// The argument page shadows the field. The progress mask is shown only while the field is
		// still 0, before any page has loaded.
		if(this.page <= 0) {
			mask.dialogBox(getActivity());
		}
		TopicResponseCallback callback = new TopicResponseCallback(this,mask);
		params = new HashMap<>();
		params.put("p", page);
		params.put("pagesize", "10");
		NetWorkUtils.getInstance().get(url, params, callback,activity);
	}
	
	/**
	 * The GONE check means the retry listener is attached only when the empty view is first
	 * revealed.
	 */
	public void showEmpty(){
		if (emptyView.getVisibility() == View.GONE) {
			emptyView.setVisibility(View.VISIBLE);
			retryText.setOnClickListener(new RetryClickListener(this));
		}
	}
	
	@SuppressWarnings("unchecked")
	void parseResponse(String stringJson){
		JSONResponseBean jsonResponse=JSON.parseObject(stringJson, JSONResponseBean.class);
		// Status 0 means success: data holds a page object whose items are a JSON array of topics.
		// Any other status shows the empty view and leaves page unchanged, so a retry asks for the
		// same page.
		if(jsonResponse.getStatus()==0){
			ListResponseBean pageBean = JSON.parseObject(jsonResponse.getData(), ListResponseBean.class);
			List<TopicListItemBean> topicList =JSON.parseArray(pageBean.getItems(), TopicListItemBean.class);
			topics.addAll(topicList);
			page++;
		}else{
			showEmpty();
		}
	}
}
