/*
 * Shows the topic_detail_act layout and logs the topic id received under the "TOPIC_ID" extra.
 * setupViews and onClick currently take no action.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener{
	String topicId; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(com.tordalia.tordalia.activity.TopicDetailActivity.this, R.layout.topic_detail_act, null);
		setContentView(view);
		ViewUtils.inject(this);
		// getStringExtra returns null when the extra is missing, so topicId and the logged value
		// are then null.
		topicId = getIntent().getStringExtra("TOPIC_ID");
		Log.i("TopicDetailActivity", "mTopicId: " + topicId);
		setupViews();
		
	}

	public void setupViews() {
		
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			
		default:
			break;
		}
	}

}
