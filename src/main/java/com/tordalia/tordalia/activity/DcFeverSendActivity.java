/*
 * Form for publishing a project: name, description, bid deadline, budget and category are
 * gathered, checked in submit, and posted with the login token as a DcFeverSendBean. Choosing a
 * category opens ProjectTypesActivity, so saveDraft first copies the typed fields into draftBean,
 * and onRestart calls restoreDraft to put them back and to read the chosen category from
 * ProjectTypesShareUtils. The budget row opens an in-page list loaded from the bill_budget.json
 * asset, the deadline row a date picker. A layout-change listener on the root view is registered
 * alongside keyboardVisible, which the back button consults before finishing.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.CityAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.DcFeverSendBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ProjectTypesShareUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.tordalia.tordalia.wheel.widget.dialog.BirthdayPickerDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 供需-社区发项目
 * 跳转至项目类型
 */
public class DcFeverSendActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.back_rl)
	RelativeLayout backLayout;
	@ViewInject(R.id.back_image_view)
	ImageView backImage;
	@ViewInject(R.id.title_tv)
	TextView titleText;
	
	@ViewInject(R.id.dc_fever_send_name_et)
	EditText nameEdit;
	@ViewInject(R.id.dc_fever_send_desc_et)
	EditText descEdit;
	@ViewInject(R.id.dc_fever_send_expiry_rl)
	RelativeLayout expiryLayout;
	@ViewInject(R.id.dc_fever_send_expiry_tv)
	TextView expiryText;
	@ViewInject(R.id.dc_fever_send_category_rl)
	RelativeLayout categoryLayout;
	@ViewInject(R.id.dc_fever_send_category_tv)
	TextView categoryText;
	@ViewInject(R.id.dc_fever_send_budget_rl)
	RelativeLayout budgetLayout;
	@ViewInject(R.id.dc_fever_send_budget_tv)
	TextView budgetText;
	@ViewInject(R.id.dc_fever_send_tv)
	TextView sendButton;

	@ViewInject(R.id.budget_popup_rl_position)
	RelativeLayout budgetPopupLayout;
	@ViewInject(R.id.budget_popup_position_lv)
	ListView budgetList;
	
	/**
	 * Inflated root kept so the layout-change listener can be attached to it.
	 */
	View rootView;
	
	CityAdapter budgetAdapter;
	List<String> budgetItems;
	
	/**
	 * Snapshot of the form taken by submit and saveDraft; the on-screen views remain the source of
	 * the values.
	 */
	String title,desc,expiry,budget,categoryId;
	
	/**
	 * Null until the category screen is first opened; restoreDraft does nothing while it is null.
	 */
	DcFeverSendBean draftBean;
	
	private int screenHeight = 0;//屏幕高度 
	/**
	 * One third of the display height, so 640 px on a 1920 px tall display.
	 */
	int popupHeight = 0;
	boolean keyboardVisible = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_dc_fever_send, null);
		setContentView(rootView);
		initToLoad(rootView);
		ViewUtils.inject(this);
		initView();
		// Computed before setupKeyboardListener, so popupHeight is set before the listener is
		// registered.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		popupHeight = screenHeight/3;
		setupKeyboardListener();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		restoreDraft();
	}
	
	void initView(){
		backLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		expiryLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		budgetLayout.setOnClickListener(this);
		budgetPopupLayout.setOnClickListener(this);
		
		backImage.setImageResource(R.drawable.toffywhite_topnageshow01);
		backImage.setOnClickListener(this);
		titleText.setText("有单发起");
	}

	@Override
	public void onClick(View v) {
		if(!UIUtils.isFastClick()){
			switch (v.getId()){
			case R.id.back_rl:
			case R.id.back_image_view:
				// With the keyboard up, back only hides it, so the first press dismisses the
				// keyboard and a later press closes the form.
				if(keyboardVisible){
					//如果此时软键盘是显示的，则隐藏软键盘  
	                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);  
	                if (inputMethodManager.isActive()) {
	                	View view = this.getCurrentFocus();
	    				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	                }
				}else{
					finish();
				}
				break;
			case R.id.dc_fever_send_expiry_rl:
				showDatePicker(expiryLayout, expiryText);
				break;
			case R.id.dc_fever_send_category_rl:
				openProjectTypes();
				break;
			case R.id.dc_fever_send_budget_rl:
				showBudgetPopup();
				break;
			// Tapping the popup's backing layout hides it again.
			case R.id.budget_popup_rl_position:
				if(budgetPopupLayout.getVisibility()==View.VISIBLE){
					budgetPopupLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.dc_fever_send_tv:
				submit();
				break;
			default:
				break;
			}
		}
	}
	
	public void openProjectTypes(){
		// Saved before leaving so restoreDraft can refill the fields on return; the category comes
		// back through ProjectTypesShareUtils rather than the draft.
		saveDraft();
		Intent intent = new Intent(this,ProjectTypesActivity.class);
		startActivity(intent);
	}
	
	public void loadBudgetData(){
		String data = ""+AssetsUtils.getAssetsUtils().getData(this,"bill_budget.json");
		// The asset text is parsed by fastjson into a list that replaces budgetItems.
		budgetItems = (List) JSON.parse(data);
		setBudgetItems(budgetItems);
		initBudgetListener();
	}
	
	public void initBudgetListener(){
		// Taps on budget rows are handled by DcFeverSendItemClickListener, which receives this
		// activity.
		budgetList.setOnItemClickListener(new DcFeverSendItemClickListener(this));
	}
	
	void showBudgetPopup(){
		// A fresh adapter and empty list are built on every opening and then refilled by
		// loadBudgetData, so the list is reread from the asset each time.
		budgetAdapter = new CityAdapter();
		budgetAdapter.setContext(this);
		budgetItems = new ArrayList<String>();
		budgetAdapter.setItems(budgetItems);
		budgetList.setAdapter(budgetAdapter);
		
		loadBudgetData();
		//控制显示
		if(budgetPopupLayout.getVisibility()==View.GONE){
			budgetPopupLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setBudgetItems(List<String> items){
		budgetItems = items;
		budgetAdapter.setItems(budgetItems);
		budgetAdapter.notifyDataSetChanged();
	}
	
	public void submit(){
		String token = TokenManager.getInstance().getToken(this);
		// The token must be present, non-empty and not the text null before any field is checked.
		if(token==null||token.equals("")||token.equals("null")){
			ToastUtils.getToast(this, "请登录").show();
		}else{
			// Concatenating with "" always yields a String; a null value would become the text
			// null, which is why the checks below also compare against it.
			title = ""+nameEdit.getText();
			desc = ""+descEdit.getText();
			expiry = ""+expiryText.getText();
			budget = ""+budgetText.getText();
			// The category is not read from the form but from the id stored by
			// ProjectTypesShareUtils.
			categoryId = ProjectTypesShareUtils.getProjectTypesShareUtils().getId(this);
			if(title==null||title.equals("")||title.equals("null")){
				Toast.makeText(this, "项目名称为空", Toast.LENGTH_SHORT).show();
			}else if(desc==null||desc.equals("")||desc.equals("null")){
				Toast.makeText(this, "项目描述为空", Toast.LENGTH_SHORT).show();
			}else if(desc.length()<100){
				ToastUtils.getToast(this, "项目描述不得低于100字").show();
			}else if(expiry==null||expiry.equals("")||expiry.equals("null")){
				Toast.makeText(this, "投标截止时间未选", Toast.LENGTH_SHORT).show();
			}else if(budget==null||budget.equals("")||budget.equals("null")){
				Toast.makeText(this, "项目预算未选", Toast.LENGTH_SHORT).show();
			}else if(categoryId==null||categoryId.equals("")||categoryId.equals("null")
					||categoryId.equals(ProjectTypesShareUtils.getProjectTypesShareUtils().no_id)){
				Toast.makeText(this, "项目类型未选", Toast.LENGTH_SHORT).show();
			}else{
				DcFeverSendBean bean = new DcFeverSendBean();
				bean.setTitle(title);
				bean.setBudget(budget);
				bean.setCategoryId(categoryId);
				bean.setDesc(desc);
				bean.setExpiryTime(expiry);
				bean.setToken(token);
				postTask(bean);
			}
		}
	}
	
	public void saveDraft(){
		title = ""+nameEdit.getText();
		desc = ""+descEdit.getText();
		expiry = ""+expiryText.getText();
		budget = ""+budgetText.getText();
		
		// Category is left out here; restoreDraft reads it back from ProjectTypesShareUtils
		// instead.
		draftBean = new DcFeverSendBean();	//临时存储
		draftBean.setTitle(title);
		draftBean.setBudget(budget);
		draftBean.setDesc(desc);
		draftBean.setExpiryTime(expiry);
	}
	
	public void restoreDraft(){
		if(draftBean!=null){
			nameEdit.setText(draftBean.getTitle());
			descEdit.setText(draftBean.getDesc());
			expiryText.setText(draftBean.getExpiryTime());
			budgetText.setText(draftBean.getBudget());
			
			//获取数据
			ProjectTypesShareUtils shareUtils = ProjectTypesShareUtils.getProjectTypesShareUtils();
			String typeValue = shareUtils.getValue(this);
			// no_Name means no category has been picked, so the category row keeps its current
			// text.
			if(!typeValue.equals(shareUtils.no_Name)){
				categoryText.setText(typeValue);
			}
		}
	}
	
	public void postTask(DcFeverSendBean bean){
		// Shows BaseActivity's loading state over the form before the post is sent.
		showContent(0, true, "exist_transparency");
		DcFeverSendCallback callback = new DcFeverSendCallback(this);
		NetWorkUtils.getInstance().postObject("http://203.0.113.10:3001/weike/task/new", bean, callback, this);
	}
	
	void handleResponse(JSONResponseBean bean){
		// The response is processed by JsonResponseTask, with JsonSubmitCallback receiving the
		// outcome.
		new JsonResponseTask(bean, new JsonSubmitCallback(this)).execute();
	}
	
	public void showDatePicker(RelativeLayout layout, TextView textView){
		// The dialog is given the deadline text view and its row; submit reads the deadline back
		// from that same text view.
		BirthdayPickerDialog dialog = new BirthdayPickerDialog(this);
		dialog.setTextView(textView);
		dialog.setTag("DcFeverSend");
		dialog.setParentLayout(layout);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The progress mask is a shared singleton, so any dialog still open is closed when this
		// form stops.
		CircularProgressMask mask = CircularProgressMask.getInstance();
		if(mask.isDialog()){
			mask.closeDialog();
		}
	}
	
	/* 
	功能：全局的布局的改变事件的监听 
	*/  
    public void setupKeyboardListener(){  
        // 注册一个监听器  
        rootView.addOnLayoutChangeListener(new KeyboardLayoutListener(this));  
    }

}
