/*
 * Shows a form for publishing a simple Weike task and posts it as a form request. Back, call and
 * submit clicks all pass through onClick, which drops clicks that UIUtils.isFastClick flags.
 * submit stops at the first failed check and shows a toast. When every check passes, it builds the
 * parameter map with the stored token and sends it through NetWorkUtils. onPublishResult runs a
 * returned JSONResponseBean through a JsonResponseTask with PublishSimpleWeikeResultHandler.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishSimpleWeike extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.back_icon)
	ImageView backIcon;
	@ViewInject(R.id.back_layout)
	RelativeLayout backLayout;
	@ViewInject(R.id.left_text)
	TextView titleText;

	@ViewInject(R.id.brief_name)
	EditText nameInput;
	@ViewInject(R.id.brief_mission_name)
	EditText missionNameInput;
	@ViewInject(R.id.brief_company)
	EditText companyInput;
	@ViewInject(R.id.brief_company_addr)
	EditText companyAddrInput;
	@ViewInject(R.id.brief_title)
	EditText titleInput;
	@ViewInject(R.id.brief_email)
	EditText emailInput;
	@ViewInject(R.id.brief_tel)
	EditText telInput;
	@ViewInject(R.id.brief_website)
	EditText websiteInput;
	@ViewInject(R.id.submit_button)
	Button submitButton;
	@ViewInject(R.id.call_layout)
	LinearLayout callLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject resolves each @ViewInject id in the activity's views, so it must run
		// after setContentView. initViews must follow it, or every field would still be null.
		View insertView = LayoutInflater.from(this).inflate(R.layout.activity_publish_simpleweike_activity,null);
		setContentView(insertView);
		ViewUtils.inject(this);
		initToLoad(insertView);
		initViews();
	}
	
	void initViews(){
		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		backIcon.setImageResource(R.drawable.back_icon);
		backIcon.setOnClickListener(this);
		titleText.setText("发布");
	}
	
	@Override
	public void onClick(View v) {
		if(!UIUtils.isFastClick()){
			switch (v.getId()) {
			case R.id.back_layout:
			case R.id.back_icon:
				finish();
				break;
			case R.id.call_layout:
				callPhone();
				break;
			case R.id.submit_button:
				submit();
				break;
			}
		}
	}
	
	//打电话
	private void callPhone(){
		// ACTION_CALL needs the CALL_PHONE permission. Without it, startActivity throws
		// SecurityException, and the same intent is resent as ACTION_DIAL, which only opens the
		// dialer with the number filled in.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + "010-00000000"));
		try {
			startActivity(intent);
		} catch (SecurityException e) {
			intent.setAction(Intent.ACTION_DIAL);
			startActivity(intent);
		}
	}
	
	void submit(){
		String name = ""+nameInput.getText();
		String missionName = ""+missionNameInput.getText();
		String company = ""+companyInput.getText();
		String companyAddr = ""+companyAddrInput.getText();
		String title = ""+titleInput.getText();
		String email = ""+emailInput.getText();
		String tel = ""+telInput.getText();
		String website = ""+websiteInput.getText();
		
		// Checks stop at the first failure, so only one toast appears. For example, if both
		// mission name and name are empty, only the mission-name toast is shown. Email format is
		// tested only once the field is non-empty, and website is never checked, so it may be sent
		// empty.
		if(TextUtils.isEmpty(missionName)){
			ToastUtils.getToast(this, "任务名字为空").show();
		}else if(TextUtils.isEmpty(name)){
			ToastUtils.getToast(this, "姓名为空").show();
		}else if(TextUtils.isEmpty(company)){
			ToastUtils.getToast(this, "公司为空").show();
		}else if(TextUtils.isEmpty(companyAddr)){
			ToastUtils.getToast(this, "地址为空").show();
		}else if(TextUtils.isEmpty(title)){
			ToastUtils.getToast(this, "职位为空").show();
		}else if(TextUtils.isEmpty(email)){
			ToastUtils.getToast(this, "email为空").show();
		}else if(!isValidEmail(email)){
			ToastUtils.getToast(this, "email格式不正确").show();
		}else if(TextUtils.isEmpty(tel)){
			ToastUtils.getToast(this, "电话为空").show();
		}else{
			showContent(0,true,"exist_transparency");
			Map<String, String> publishParams = buildPublishParams(missionName,name,company,companyAddr,title,email,tel,website,TokenManager.getInstance().getToken(this));
			postPublish(publishParams);
		}
		
	}
	
	/**
	 * Each value is concatenated with an empty string, so a null argument, such as a missing
	 * token, is stored as the text "null".
	 */
	public Map<String, String> buildPublishParams(String missionName, String name, String company, String addr, String title, String email, String tel,
			String website, String token){
		Map<String, String> p = new HashMap<String, String>();
		p.put("missionName", missionName + "");
		p.put("name", name + "");
		p.put("company", company + "");
		p.put("companyAddr", addr + "");
		p.put("title", title + "");
		p.put("email", email + "");
		p.put("tel", tel + "");
		p.put("website", website + "");
		p.put("token", token + "");
		return p;
	}
	
	public boolean isValidEmail(String aEmail) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)"
				+ "|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(aEmail);
		return m.matches();
	}
	
	public void postPublish(Map<String, String> params) {
		PublishSimpleWeikeCallback responseCallback = new PublishSimpleWeikeCallback(this);
		// Each submit posts the form with a new PublishSimpleWeikeCallback built around this
		// activity.
		NetWorkUtils.getInstance().postForm("http://service.example/api/simplemissmison", params, responseCallback, this);
	}
	
	void onPublishResult(JSONResponseBean response){
		JsonResponseTask task = new JsonResponseTask(response, new PublishSimpleWeikeResultHandler(this));
		task.execute();
	}

}
