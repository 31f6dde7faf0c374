/*
 * Lists replies to the signed-in user's comments, posted as a form with page number, page size 10,
 * token and uid, and paged with pull-to-refresh. loadData stops with a login prompt when no token
 * is stored. Otherwise the reply string is parsed into JSONResponseBean; when its status is 0,
 * handleResponse converts it to a MessageReplyBean list on a JsonResponseTask and merges it into
 * replyItems. The adapter is built in onResume or on the first response, whichever comes first,
 * and in both cases wraps replyItems. Tapping a row opens ReplyActivity with the reply's aid, id
 * and pid.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.activity.ReplyActivity;
import com.tordalia.tordalia.adapter.ReplyMeAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.MessageReplyBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.core.response.ResponseCallback;
import com.tordalia.tordalia.http.ResponseHandler;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ReplyMeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		OnRefreshListener {

	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.content_view)
	ListView listView;
	/**
	 * Last page that returned at least one reply. An empty page leaves it unchanged, so the next
	 * load-more asks for the same page.
	 */
	int page = 0;
	boolean loading;
	List<MessageReplyBean> replyItems = new ArrayList<MessageReplyBean>();
	List<MessageReplyBean> pendingReplies;
	ReplyMeAdapter adapter;

	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_reply_me, null);
		// Injection must happen before loadData and the listener calls below, which use listView
		// and refreshLayout.
		ViewUtils.inject(this, view);
		initViews(view);
		loadData(0, true, null);
		listView.setOnItemClickListener(this);
		initRefresh();
		initRetryButton();
		return view;
	}

	final void initRefresh() {
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("ReplyMeFragment", "onResume");
		// The adapter may already exist from handleResponse. Either way it wraps replyItems, so
		// notifyDataSetChanged is enough to redraw.
		if (adapter == null) {
			adapter = new ReplyMeAdapter(activity, replyItems);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!UIUtils.isFastClick()) {
			// The position indexes replyItems directly, because the adapter is built on that same
			// list.
			MessageReplyBean reply = replyItems.get(position);

			Intent intent = new Intent(activity, ReplyActivity.class);
			intent.putExtra("aid", reply.getAid());
			intent.putExtra("rid", reply.getId());
			intent.putExtra("pid", reply.getPid());
			startActivity(intent);
		}
	}

	// 加载数据
	private void loadData( final int pageNumber,final boolean forceRefresh,final PullToRefreshLayout pullView) {
		HashMap params = new HashMap();
		String token = TokenManager.getInstance().getToken(getActivity());
		// A missing token, an empty token and the literal text "null" all count as signed out. The
		// pull view is finished as FAIL so the gesture ends.
		if(token == null|| token.equals("")|| token.equals("null")){
			ToastUtils.getToast(getActivity(), "请登录").show();
			onLoadComplete(pullView, PullToRefreshLayout.FAIL);
			return;
		}
		params.put("p", pageNumber + "");
		params.put("pagesize", "10");
		params.put("token", token);
		params.put("uid", SharePreferenceUtils.getUser(getActivity()).getUid());
		params.put("token", token);
		// "_" gets a random int from a time-seeded Random, so successive requests carry different
		// parameter values.
		Random random = new Random(System.currentTimeMillis());
		int i = random.nextInt();
		params.put("_", i + "");

		showContent(pageNumber, forceRefresh, "no_exist_transparency");
		ResponseHandler bodyHandler = new ResponseHandler() {
			
			@Override
			public void onComplete(int statusCode, String content) {
				// The pull result depends only on the HTTP code (200 gives SUCCEED, anything else
				// FAIL) and is set before the body is parsed.
				onLoadComplete(pullView, statusCode == 200 ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
				Log.i("ReplyMeFragment", "statusCode===" + statusCode);
				Log.i("ReplyMeFragment", "content===" + content);
				JSONResponseBean body = JSON.parseObject(content, JSONResponseBean.class);
				// Only status 0 reaches handleResponse; other statuses leave the list and layouts
				// untouched.
				if(body.getStatus()==0){
				handleResponse(pageNumber, forceRefresh, body , pullView);
				}
			}
		};
		NetWorkUtils.getInstance().postForm(
				"http://passport.example/api/myrelaycomments", params,
				bodyHandler, activity);
	}

	// 处理后台返回的对象
	void handleResponse(final int pageNumber,
			final boolean forceRefresh, final JSONResponseBean body,final PullToRefreshLayout pullView) {
		JsonResponseTask task = new JsonResponseTask(body,
				new ResponseCallback<List<MessageReplyBean>>() {

					@Override
					public void onComplete(List<MessageReplyBean> replies) {
						hideAllLayouts();
						// The list is cleared even when the reply list is empty, so an empty
						// refresh shows no rows.
						if (forceRefresh) {
							replyItems.clear();
						}
						if (replies != null && replies.size() > 0) {
							page = pageNumber;
							replyItems.addAll(replies);
						}
						if (adapter == null) {
							adapter = new ReplyMeAdapter(activity, replyItems);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				});
		task.execute();
	}

	public void initRetryButton() {
		errorImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads page 0 with a clear and no pull view.
				loadData(0, true, null);
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!loading) {
			loading = true;
			page = 0;
			loadData(page, true, pullToRefreshLayout);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!loading) {
			loading = true;
			loadData(page + 1, false, pullToRefreshLayout);
		}
	}

	/**
	 * Both finish calls are made because this one method ends either a refresh or a load-more.
	 */
	final void onLoadComplete(PullToRefreshLayout refresh, int result) {
		loading = false;
		if (refresh != null) {
			refresh.refreshFinish(result);
			refresh.loadmoreFinish(result);
		}
	}
}
