/*
 * Shows the replies under one comment. A header describes the replied-to article and comment,
 * followed by a list of ReplyUserBean rows. loadReplies reads the aid, rid and pid extras and
 * requests the comment detail for pid with the login token. It passes a ReplyRequestCallback that
 * carries the page, the init flag and the pull-to-refresh layout. handleReplies runs the response
 * through a JsonResponseTask with ReplyResultHandler. Pull-to-refresh and load-more refuse to
 * start while the loading flag is set, and resetLoading clears it. The error image retries the
 * first load.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.adapter.ReplyUserAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ReplyBean;
import com.tordalia.tordalia.bean.ReplyUserBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回复我的页面
 * @ClassName: ReplyActivity 
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnRefreshListener {

	@ViewInject(R.id.listview_swipe_container)
	ListView listView;
	@ViewInject(R.id.back_layout)
	RelativeLayout backLayout;
	@ViewInject(R.id.back_icon)
	ImageView backIcon;
	@ViewInject(R.id.left_text)
	TextView titleText;
	@ViewInject(R.id.refresh_button)
	ImageView refreshButton;

	@ViewInject(R.id.article_thumb_image)
	ImageView thumbImage;
	@ViewInject(R.id.article_title_text)
	TextView articleTitleText;
	@ViewInject(R.id.head_image)
	CircleImageView avatarImage;
	@ViewInject(R.id.username_text)
	TextView usernameText;
	@ViewInject(R.id.time_text)
	TextView timeText;
	@ViewInject(R.id.comment_text)
	TextView commentText;

	String replyId, postId, articleId;
	ReplyBean reply;

	ReplyUserAdapter replyAdapter;
	boolean loading = false;

	int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View insertView = View.inflate(this, R.layout.activity_reply, null);
		setContentView(insertView);
		initToLoad(insertView);
		ViewUtils.inject(this);

		// Injecting against the header fills the header's fields, such as thumbImage and timeText.
		// The header is added before any adapter is set, since ListView before API 19 rejects
		// headers added after setAdapter.
		View header = View.inflate(this, R.layout.header_article_reply, null);
		ViewUtils.inject(this, header);
		listView.addHeaderView(header);

		initViews();
		// The first load passes page 0, init true and no layout, so resetLoading only clears the
		// flag.
		loadReplies(0, true, null);
	}

	private void initViews() {

		refreshButton.setOnClickListener(this);
		backIcon.setImageResource(R.drawable.back_icon);
		backIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		titleText.setText("回复我的");
		errorImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadReplies(0, true, null);
			}
		});
	}

	public void readIntentExtras() {
		Intent intent = this.getIntent();
		articleId = intent.getStringExtra("aid");
		replyId = intent.getStringExtra("rid");
		postId = intent.getStringExtra("pid");
	}

	public void showReplies(List<ReplyUserBean> replies) {
		// The adapter is built even for a null or empty list, but it is attached only when there
		// is at least one reply. Otherwise the list keeps whatever adapter it had.
		replyAdapter = new ReplyUserAdapter(this, replies);

		if (replies != null && replies.size() > 0) {
			listView.setAdapter(replyAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!UIUtils.isFastClick()) {
			// Position 0 is the header view, so position 1 is the first row after it. A reply type
			// of 1 opens a news detail and 2 opens a case detail, each given the article id. Any
			// other type does nothing.
			if (position == 0)
				listView.setCacheColorHint(getResources().getColor(
						R.color.transparent));

			if (position == 1) {
				if (reply.getType() == 1) {
					NewsDetailActivity.setArticleCallback(null);
					Intent intent = new Intent(this, NewsDetailActivity.class);
					intent.putExtra("news_detail_id", reply.getAid());
					intent.putExtra("news_detail_skip", "reply");
					startActivity(intent);
				} else if (reply.getType() == 2) {
					CaseDetailActivity.setArticleCallback(null);
					Intent intent = new Intent(this, CaseDetailActivity.class);
					intent.putExtra("case_detail_id", reply.getAid());
					intent.putExtra("case_detail_skip", "reply");
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (!UIUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_layout:
			case R.id.back_icon:
				finish();
				break;
			}
		}
	}

	final void loadReplies(int page, boolean init, PullToRefreshLayout layout) {
		readIntentExtras();
		showContent(0, true, "no_exist_transparency");
		
		String loginToken = TokenManager.getInstance().getToken(this);
		// postId comes from readIntentExtras just above; a missing extra would be appended as
		// "null".
		StringBuilder url = new StringBuilder("http://mobile.example/api/commentdetail").append("/").append(postId);
		ReplyRequestCallback response = new ReplyRequestCallback(this, page, init, layout);
		// A token that is null, empty or the text "null" counts as logged out. In that case a
		// toast is shown, no request is made and the loading state ends.
		if(loginToken == null || loginToken.equals("") || loginToken.equals("null")){
			ToastUtils.getToast(this, "请登录").show();
			hideAllLayouts();
			resetLoading(layout, PullToRefreshLayout.FAIL);
		}else{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", loginToken);
			// The token goes as a request parameter; the post id is part of the path.
			NetWorkUtils.getInstance().get(url.toString(), params, response, this);
		}
	}

	void handleReplies(int page, boolean init, JSONResponseBean res,
			PullToRefreshLayout layout) {
		JsonResponseTask task = new JsonResponseTask(res,
				new ReplyResultHandler(this, layout));
		task.execute();
	}

	public void bindHeader(ReplyBean reply) {
		BitmapHelp.getBitmapUtils(this).display(thumbImage, reply.getThumb());
		articleTitleText.setText(reply.getArticleTitle());
		BitmapHelp.getBitmapUtils(this)
				.display(avatarImage, reply.getHeadimg());
		usernameText.setText(reply.getUsername());
		
		String postTime = trimTime(reply.getPostTime());
		timeText.setText(postTime);
		commentText.setText(reply.getMyComment());
	}
	
	/**
	 * Values longer than 11 characters keep their first 10. For example, a 16-character value is
	 * cut to 10, while an 11-character one is returned whole. A null value throws.
	 */
	public String trimTime(String s){
		if(s.length() > 11 ){
			return s.substring(0,  10);
		}else{
			return s;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideAllLayouts();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!loading) {
			loading = true;
			// Refresh resets page to 0, while load-more reuses the current page value.
			page = 0;
			loadReplies(page, false, pullToRefreshLayout);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if(! loading){
			loading = true;
			loadReplies(page, false, pullToRefreshLayout);
		}
	}

	/**
	 * The same layout serves both gestures, so both finish calls run. With a null layout, as on
	 * the first load or an error retry, only the flag is cleared.
	 */
	private void resetLoading(PullToRefreshLayout pullToRefreshLayout, int state) {
		loading = false;
		if (pullToRefreshLayout != null) {
			pullToRefreshLayout.refreshFinish(state);
			pullToRefreshLayout.loadmoreFinish(state);
		}
	}
	

}
