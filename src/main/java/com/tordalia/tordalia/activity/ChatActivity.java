/*
 * Shows one chat thread with a single peer and lets the user send text messages into it. On
 * creation it reads the chat id and peer details from the launching Intent, registers itself with
 * JpushBroadcast as the handler for that chat, and requests the message list from the server.
 * Server replies go to onMessagesLoaded or onSendResult. Each passes the JSONResponseBean to a
 * JsonResponseTask, whose callback either replaces chatRecords or appends to it and then refreshes
 * the ChatAdapter. Pushed messages arrive through onMessageReceived and are appended to the same
 * list. The push registration is set again in onResume and cleared in onPause.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.ChatAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ChatRecordBean;
import com.tordalia.tordalia.bean.ErrorBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.SendTextBean;
import com.tordalia.tordalia.exception.NetWorkException;
import com.tordalia.tordalia.interfaces.BackListener;
import com.tordalia.tordalia.interfaces.NetWorkCallback;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.receiver.ChatCallback;
import com.tordalia.tordalia.receiver.JpushBroadcast;
import com.tordalia.tordalia.prefs.AppPreferences;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.ui.XListView;
import com.tordalia.tordalia.ui.XListViewListener;
import com.tordalia.tordalia.utils.DateUtils;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements OnClickListener, ChatCallback, XListViewListener{

	@ViewInject(R.id.back_layout)RelativeLayout backLayout;
	@ViewInject(R.id.back_button)ImageView backButton;
	@ViewInject(R.id.back_text)TextView titleText;
	@ViewInject(R.id.title_text)TextView nameText;
	@ViewInject(R.id.chat_input)EditText inputEditText;
	
	@ViewInject(R.id.chat_list_view)XListView chatListView;
	
	@ViewInject(R.id.picture)ImageButton pictureButton;
	@ViewInject(R.id.send)ImageButton sendButton;
	
	/**
	 * Defaults to 0 when the Intent has no "chatid" extra. It is sent as a string in the request
	 * params and passed to JpushBroadcast and AppPreferences.
	 */
	int chatId;
	String headImageUrl;
	String userName;
	String lastSayUid;
	
	Context activityContext;
	
	ChatAdapter chatAdapter;
	/**
	 * Backing list shared with chatAdapter. updateChatList swaps in a freshly loaded list, while
	 * sends and pushes append to the current one and then hand the same object back to the
	 * adapter.
	 */
	List<ChatRecordBean> chatRecords;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated to a View first so that the same instance can go to initToLoad
		// before ViewUtils.inject fills the annotated fields.
		View view = View.inflate(this, R.layout.fragment_chat, null);
		setContentView(view);
		initToLoad(view);
		ViewUtils.inject(this);
		activityContext = this;
		
		showContent(0, true, "no_exist_transparency");
		
		// Must run before JpushBroadcast registration and initAdapter, which read chatId and
		// headImageUrl set here.
		loadIntentData();
		
		currentPage = 0;
		initListeners();
		JpushBroadcast.setChatCallback(this, chatId);
		
		// Stores the open chat id, as a string, in AppPreferences.
		AppPreferences.setReadingChatId(this, chatId+"");
		initAdapter();
		loadMessages(0, true, "no_exist_transparency");
	}
	
	public void loadIntentData() {
		Intent intent = getIntent();
		chatId = intent.getIntExtra("chatid", 0);
		headImageUrl = intent.getStringExtra("fromUserHeadimg");
		userName = intent.getStringExtra("fromUserName");
		lastSayUid = intent.getStringExtra("lastSayUid");
		
		nameText.setText(userName);
	}
	/**
	 * Only ever assigned 0 in this class, and passed as the page argument of loadMessages.
	 */
	int currentPage;
	public void initListeners() {
		
		
		// errorImage comes from BaseActivity; tapping it opens the system wireless settings
		// screen.
		errorImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});
				
		backButton.setImageResource(R.drawable.back_button);
		titleText.setText("消息");
		backButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		
		pictureButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		// Pull-down refresh is on and calls onRefresh; pull-up loading is off, so the list gesture
		// does not trigger onLoadMore.
		chatListView.setPullLoadEnable(false);
		chatListView.setPullRefreshEnable(true);
		chatListView.setXListViewListener(this);
	}
	
	private void initAdapter(){
		chatAdapter = new ChatAdapter();
		chatAdapter.setContext(this);
		chatRecords = new ArrayList<ChatRecordBean>();
		chatAdapter.setData(chatRecords);
		chatAdapter.setHeadImageUrl(headImageUrl);
		chatListView.setAdapter(chatAdapter);
	}
	
	public void updateChatList(List<ChatRecordBean> chatRecords) {
		Log.i("ChatActivity", "refresh");
		this.chatRecords = chatRecords;
		chatAdapter.setData(this.chatRecords);
		chatAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Guard set by onLoadMore and cleared by stopLoading, so a second onLoadMore cannot start a
	 * load while one is pending; onRefresh does not check it.
	 */
	boolean isRefreshing = false;
	
	@Override
	public void onRefresh() {
		
		// Reloads without the full loading overlay, because showLoading is false.
		loadMessages(currentPage, false, "no_exist_transparency");		
	}	

	@Override
	public void onLoadMore() {
		
		if(isRefreshing == false){
			isRefreshing = true;
			
			currentPage = 0;
			
			
			loadMessages(0, false, "no_exist_transparency");
		}
		
	}
	
	/**
	 * Called after each load outcome (success, failure or exception) to clear the guard, collapse
	 * the list header and footer, and set the refresh label to "just now".
	 */
	final void stopLoading(){
		isRefreshing = false;
		chatListView.stopRefresh();
		chatListView.stopLoadMore();
		chatListView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onClick(View v) {
		// UIUtils.isFastClick drops repeated taps. The picture button has this listener but no
		// case, so it falls to default.
		if(!UIUtils.isFastClick()){
			switch (v.getId()) {
			
			case R.id.back_layout:
			case R.id.back_button:
				finish();
				break;
			
			case R.id.send:
				// checkInputNotEmpty shows a toast and blocks the send when the field is empty.
				if(checkInputNotEmpty()){
					sendMessage();
				}
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * 聊天记录参数用chatid和uid获取
	 */
	public void loadMessages(final int page,final boolean showLoading,final String loadingStyle){
		// The same page, showLoading and loadingStyle values go to showContent before the request
		// and again on failure or exception; on success, onMessagesLoaded hides the layouts
		// instead.
		showContent(page,showLoading,loadingStyle);
		
		Map<String, Object> params = buildRequestParams();
		
		// buildRequestParams returns null when no usable token is stored, so no request is made
		// and a "please log in" toast is shown.
		if(params == null){
			ToastUtils.getToast(this, "请登录").show();			
		}else{
			
			NetWorkCallback callback = new NetWorkCallback(){

				@Override
				public void onSuccess(Object response) {
					onMessagesLoaded((JSONResponseBean) response);
				}

				@Override
				public void onFailure(ErrorBean error) {

					showContent(page,showLoading,loadingStyle);
					stopLoading();
				}

				@Override
				public void onException(NetWorkException e) {
					showContent(page,showLoading,loadingStyle);
					stopLoading();
				}
				
			};
			// The success response object is cast to JSONResponseBean inside onSuccess.
			NetWorkUtils.getInstance().getSingle("http://203.0.113.10:3001/msg/pm/list", params, callback, this);
		}
	}
	
	/**
	 * The JsonResponseTask callback replaces the whole list only when the parsed list is non-null.
	 * It hides the layouts and calls stopLoading in every case, so an empty or failed parse still
	 * ends the loading state.
	 */
	void onMessagesLoaded(JSONResponseBean result){
		
		JsonResponseTask task = new JsonResponseTask(result, new BackListener<List<ChatRecordBean>>(){

			@Override
			public void backRequestData(List<ChatRecordBean> dataList) {
				if (dataList != null) updateChatList(dataList);
				hideAllLayouts();
				stopLoading();
			}
		});
		task.execute();
	}
	/**
	 * startId is always 0 and pagesize always "10", whatever page is shown. The token is rejected
	 * when it is null, empty or the literal text "null"; for example, a stored token of "null"
	 * makes this return null.
	 */
	public Map<String, Object> buildRequestParams() {
		
		String uid = SharePreferenceUtils.getUid(this);
		
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("startId", 0);
		params.put("pagesize", "10");
		params.put("uid", uid);
		params.put("chatid", chatId + "");
		
		String token = TokenManager.getInstance().getToken(this);
		if(token == null || token.equals("") || token.equals("null")){
			params = null;
		}else{
			params.put("token", token);
		}
		return params;
	}
	
	
	
	
	/**
	 * The loading overlay is shown first. The request body takes its content from the input field,
	 * has empty from and to values, and has type "text".
	 */
	public void sendMessage() {
		showContent(0, true, "exist_transparency");
		
		NetWorkCallback callback = new NetWorkCallback(){

			@Override
			public void onSuccess(Object response) {				
				onSendResult((JSONResponseBean) response);
			}

			@Override
			public void onFailure(ErrorBean error) {
				showContent(0, true, "exist_transparency");
			}

			@Override
			public void onException(NetWorkException e) {
				showContent(0, true, "exist_transparency");
			}
			
		};
		
		SendTextBean sendTextBean = new SendTextBean();
		String token = TokenManager.getInstance().getToken(this);
		
		// Same token rule as buildRequestParams: null, empty or "null" means not logged in.
		if(token == null || token.equals("") || token.equals("null")){
			ToastUtils.getToast(this, "请登录").show();
		}else{
			
			sendTextBean.setContent(inputEditText.getText()+"");
			sendTextBean.setFrom("");
			sendTextBean.setTo("");
			sendTextBean.setType("text");
			sendTextBean.setToken(token);

			NetWorkUtils.getInstance().postObjectSingle("http://203.0.113.10:3001/msg/send", sendTextBean, callback, this);
		}
	}
	
	void onSendResult(JSONResponseBean result){



		// The callback builds the local record from the input field, which still holds the sent
		// text because it is cleared only after the append. Clearing it first would add an empty
		// message.
		JsonResponseTask task = new JsonResponseTask(result, new BackListener<List<ChatRecordBean>>(){

			@Override
			public void backRequestData(List<ChatRecordBean> t) {
				chatRecords.add(createTextRecord(inputEditText.getText() + ""));
				updateChatList(chatRecords);
				hideAllLayouts();
				inputEditText.setText("");
				
			}

		});
		task.execute();
		
	}
	
	/**
	 * Builds a local text record with fixed from and to values, stamped with the current time
	 * formatted by DateUtils.
	 */
	public ChatRecordBean createTextRecord(String content) {
		ChatRecordBean record = new ChatRecordBean();
		record.setFrom("1234");
		record.setContent(content);
		
		record.setTo("2344");
		
		record.setType("text");
		record.setTime(DateUtils.dateToString(new Date()));
		return record;
	}
	
	
	/**
	 * Only a zero-length string counts as empty, so whitespace-only input such as "   " (length 3)
	 * passes.
	 */
	public boolean checkInputNotEmpty() {
		boolean inputed = false;
		if (("" + inputEditText.getText()).length() <= 0) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			inputed = true;
		}
		return inputed;
	}
	
	/**
	 * Parses the pushed JSON with fastjson into a ChatRecordBean and appends it. A null message,
	 * or a parse that yields null, is ignored.
	 */
	@Override
	public void onMessageReceived(String message) {
		Log.i("ChatActivity", "message===" + message);
		if (message != null) {
			ChatRecordBean chatRecordBean = JSON.parseObject(message, ChatRecordBean.class);
			if (chatRecordBean != null) {
				chatRecords.add(chatRecordBean);
				updateChatList(chatRecords);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onPause clears the registration, so it is restored here each time the screen returns to
		// the foreground.
		JpushBroadcast.setChatCallback(this, chatId);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (!AppPreferences.getChatFlag(this)) {
			AppPreferences.setChatFlag(this, false);
		}
		// Clears the push handler with a null callback and chat id 0.
		JpushBroadcast.setChatCallback(null, 0);
		NetWorkUtils.getInstance().setHttpUtils();
	}
}
