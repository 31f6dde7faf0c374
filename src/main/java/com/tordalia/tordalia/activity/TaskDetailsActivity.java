/*
 * Fetches one task from the server and shows its details, choosing which action controls appear
 * according to where the screen was opened from. onCreate reads the extras "type", "task_id" and
 * "status", then setupViews shows or hides the join, edit, "more" and reception controls, and
 * loadTaskDetails sends a GET carrying the task id. The network callback parses the body into a
 * JSONResponseBean and passes it to handleResponse. handleResponse hands it to JsonResponseTask,
 * whose success branch parses the first result item and fills the text views through
 * bindTaskDetails. Loading, error and hidden states use the inherited showContent,
 * showContentWithErrors and hideAllLayouts, and tapping the inherited errorImage runs the load
 * again.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.TaskDetailsBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.manager.TaskManager;
import com.tordalia.tordalia.utils.DateUtils;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.gc.materialdesign.views.ButtonRectangle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailsActivity extends BaseActivity implements View.OnClickListener {


	@ViewInject(R.id.back_layout)
	RelativeLayout backLayout; // 返回按钮

	@ViewInject(R.id.back_image_01)
	ImageView backImage; // 返回按钮图片

	@ViewInject(R.id.title_text) // 标题
	TextView titleText;

	@ViewInject(R.id.task_title_text)
	TextView taskTitle;

	@ViewInject(R.id.deadline_text)
	TextView deadlineText;

	@ViewInject(R.id.category_text)
	TextView categoryText;

	@ViewInject(R.id.budget_text)
	TextView budgetText;

	@ViewInject(R.id.post_time_text)
	TextView postTimeText;

	@ViewInject(R.id.desc_text)
	TextView descText;

	@ViewInject(R.id.join_button)
	ButtonRectangle joinButton; // 我要接单

	@ViewInject(R.id.edit_button)
	ButtonRectangle editButton;

	@ViewInject(R.id.more_layout)
	LinearLayout moreLayout;

	@ViewInject(R.id.action_button_more)
	Button actionButton;

	@ViewInject(R.id.reception_layout)
	LinearLayout receptionLayout;

	long taskId; // 任务id

	/**
	 * 进入此界面的来源，根据来源改变界面布局：
	 * release_fragment、list_class_details、reception_fragment。
	 */
	String sourceType;

	int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is inflated by hand rather than by layout id so that the same View object can
		// be handed to initToLoad.
		View view = View.inflate(com.tordalia.tordalia.activity.TaskDetailsActivity.this, R.layout.task_details_act_02, null);

		setContentView(view);

		// The inflated root goes to BaseActivity's initToLoad before the annotated fields are
		// injected.
		initToLoad(view);
 
		// Injection fills every @ViewInject field by id from the content view. It has to come
		// after setContentView and before setupViews, which dereferences those fields.
		ViewUtils.inject(this);

		// setupViews compares this value against "release_fragment", "list_class_details" and
		// "reception_fragment". Any other value leaves each control as the layout declares it.
		sourceType = getIntent().getStringExtra("type");
		// When the extra is absent, a fixed fallback id is used instead.
		taskId = getIntent().getLongExtra("task_id", 123);
		status = getIntent().getIntExtra("status", -1);

		setupViews();

		// The load starts only after setupViews has bound the error image, so a failed first
		// request can already be retried by tapping it.
		loadTaskDetails();
	}

	/**
	 * 初始化控件
	 */
	void setupViews() {
		backLayout.setOnClickListener(this); // 默认模式返回按钮
		backImage.setImageResource(R.drawable.new_back);
		backImage.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		// 默认标题内容
		titleText.setText("任务详情");
		// 属于“信息发布”
		if (sourceType.equals("release_fragment")) {
			joinButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.VISIBLE);
			receptionLayout.setVisibility(View.GONE);
		} else if (sourceType.equals("list_class_details")) { 
			// 属于“列表——>任务详情”
			editButton.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			receptionLayout.setVisibility(View.GONE);
			joinButton.setVisibility(View.VISIBLE);
		} else if (sourceType.equals("reception_fragment")) {// 属于“信息接收”
			editButton.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			joinButton.setVisibility(View.GONE);
			receptionLayout.setVisibility(View.VISIBLE);
		}
		// 点击错误提示时重新加载数据
		errorImage.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				loadTaskDetails();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reload_button:
				loadTaskDetails();
				break;
	
			// 返回按钮
			case R.id.back_image_01:
			// Both the back image and the surrounding back layout fall through to finish().
			case R.id.back_layout:
				finish();
				break;
			case R.id.more_layout: // 更多
				showMorePopup();
				break;
			case R.id.join_button: // 我要参与竞标
				Intent intent = new Intent(com.tordalia.tordalia.activity.TaskDetailsActivity.this, JointBid.class);
				// The id is sent as a String under "taskId", not as the long "task_id" this screen
				// reads. For example, taskId 42 becomes "42".
				intent.putExtra("taskId", "" + taskId);
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * 加载数据
	 */
	public void loadTaskDetails() {
		// The loading state is shown before the request. Both failure paths switch to the error
		// layout with the "exist_transparency" argument instead.
		showContent(0, true, "no_exist_transparency");
		// 任务详情的网络回调处理
		RequestCallBack<String> callback = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				showContentWithErrors(0, false, "exist_transparency");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				// The raw body is parsed into the shared response wrapper. All status handling
				// happens in handleResponse.
				handleResponse(JSON.parseObject(json, JSONResponseBean.class));
			}
		};

		Map<String, Object> map = buildRequestParams();
		Log.i("TaskDetailsActivity", "map.toString()>>>>>>" + map.toString());
		// The request is a GET, its query built from buildRequestParams. The activity is passed
		// along with the callback.
		NetWorkUtils.getInstance().get("http://tasks.example/api/missiondetail", map, callback, this);
	}
	
	/**
	 * 构造请求参数
	 */
	public Map<String, Object> buildRequestParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The task id is the only parameter and is boxed as a Long.
		map.put("taskId", taskId);
		return map;
	}

	/**
	 * 绑定数据
	 * @param taskDetailsBean
	 */
	public void bindTaskDetails(TaskDetailsBean taskDetailsBean) {
		
		 String title = taskDetailsBean.getTitle();
		 String category = taskDetailsBean.getCategory();
		 String expiryTime = taskDetailsBean.getExpiryTime();
		 String budget = taskDetailsBean.getBudget();
		 String postTime = taskDetailsBean.getPostTime();
		 String desc = taskDetailsBean.getDesc();
		 
		// Each field overwrites its TextView only when it is non-null, non-empty and not the
		// literal text "null". Otherwise the layout's existing text stays.
		if (title != null && !title.equals("") && !title.equals("null")) {
			taskTitle.setText(title);
		}
		if (category != null && !category.equals("") && !category.equals("null")) {
			categoryText.setText(category);
		}
		if (expiryTime != null && !expiryTime.equals("") && !expiryTime.equals("null")) {
			Log.i("TaskDetailsActivity", "expiryTime == " + expiryTime);
			//获取当前系统日期 yyyy-MM-dd
			String sysTime = DateUtils.getSysDate();
			Log.i("TaskDetailsActivity", "sysTime===" + sysTime);
			//把字符串转换成日期
			Date now = DateUtils.getYTD(sysTime);
			Log.i("TaskDetailsActivity", "now===" + now.getTime());
			Date end = DateUtils.parseDateString(expiryTime);
			Log.i("TaskDetailsActivity", "end===" + end.getTime());
			int count = 0;
			try {
				// If daysBetween throws, count stays 0 and the deadline shows the ended text.
				count = DateUtils.daysBetween(now, end);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Log.i("TaskDetailsActivity", "count==" + count);
			// Any positive count shows the remaining days. For example, if daysBetween returns 3,
			// the text reads "竞标中：还剩3天". Zero or a negative count shows the ended text.
			if (count > 0) {
				deadlineText.setText("竞标中：还剩" + count + "天");
			} else {
				deadlineText.setText("竞标结束");
			}
		}
		if (budget != null && !budget.equals("") && !budget.equals("null")) {
			budgetText.setText(budget);
		}
		if (postTime != null && !postTime.equals("") && !postTime.equals("null")) {
			postTimeText.setText("发布时间:" + formatPostTime(postTime));
		}
		if (desc != null && !desc.equals("") && !desc.equals("null")) {
			
			descText.setText(desc + "                                                                                                                     ");
		}
	}

	/**
	 * 格式化发布时间,仅显示时间字符串部分
	 * @param postTime
	 * @return
	 */
	public String formatPostTime(String postTime) {
		String result = postTime;
		// Strings longer than 11 characters keep only their first 10. A "yyyy-MM-dd HH:mm:ss"
		// value of 19 characters therefore becomes just its yyyy-MM-dd part. A string of 11
		// characters or fewer is returned unchanged.
		if (postTime.length() > 11) {
			result = postTime.substring(0, 10);
		}
		return result;

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 显示"修改、删除、终止、开启"等操作选项
	 */
	private void showMorePopup() {
		View popupView = View.inflate(com.tordalia.tordalia.activity.TaskDetailsActivity.this, R.layout.adapter_task_more_popup_act, null);
		// The popup wraps its content and is created focusable, so it takes input while shown.
		final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		// All three options only dismiss the popup; none of them starts another action.
		TextView textDel = (TextView) popupView.findViewById(R.id.tv_stop_group_head);
		textDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		TextView textUpdate = (TextView) popupView.findViewById(R.id.tv_stop);
		textUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		TextView textStart = (TextView) popupView.findViewById(R.id.tv_start);
		textStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// 设置PopupWindow的背景，点击其他地方时PopupWindow消失
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// The popup is anchored below moreLayout, shifted 20 px down.
		popupWindow.showAsDropDown(moreLayout, 0, 20);
	}
	
	private void loadApplicants(int pageIndex) {

		showContent(0, true, "exist_transparency");
		RequestCallBack<String> callback = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				showContentWithErrors(0, false, "exist_transparency");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				handleResponse(JSON.parseObject(json, JSONResponseBean.class));
			}
		};

		TaskManager.getInstance().requestTaskAction(this, taskId + "", pageIndex, callback);
	}
	
	/**
	 * Success shows the task and hides the state layouts; an empty result only hides them. Network and server errors show the
	 * error layout. An authentication failure opens login, and an untrusted user gets no reaction.
	 */
	void handleResponse(JSONResponseBean jsonResponse) {
		JsonResponseTask task = new JsonResponseTask(jsonResponse, new JsonResponseTask.TasksCallback() {
			
			
			@Override
			public void onSuccess(List<?> result, String msgCount){
				// Only the first element of the result list is used. It is cast to String and
				// parsed as a TaskDetailsBean before the state layouts are hidden.
				bindTaskDetails(JSON.parseObject((String) result.get(0), TaskDetailsBean.class));
				hideAllLayouts();
				
			}
			
			/**
			 * 显示无数据
			 * 
			 * @param isDuplicateTask
			 */
			@Override
			public void onEmpty(boolean isDuplicateTask) {
				// An empty result hides the loading layouts and leaves the default texts visible.
				hideAllLayouts();
			}

			@Override
			public void onNetworkBroken() {
				showContentWithErrors(0, false, "exist_transparency");
			}

			@Override
			public void onSeverError() {
				showContentWithErrors(0, false, "exist_transparency");
			}

			@Override
			public void onAuthenticateFailure() {
				// 跳转到登录界面
				gotoLogin();
			}

			@Override
			public void onUntrustUser() {
			}
		});
		task.execute();
	}

}
