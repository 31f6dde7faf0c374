/*
 * Shows one company's details. onCreate reads the company id from the intent and requests the
 * company record over the network, and parseCompanyDetails fills the name, date, read count, HTML
 * description and list of open positions from the JSON reply. The position list is backed by
 * CompanyDetailsAdapter, which starts with an empty list and is swapped for the reply's jobs when
 * there are any. Tapping a position opens PositionDetailActivity with that job's id, and the back
 * row and back icon finish the screen.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.CompanyDetailsAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.CompanyDetailsBean;
import com.tordalia.tordalia.bean.JobSearchBean;
import com.tordalia.tordalia.callback.ArticleCallback;
import com.tordalia.tordalia.ui.ListViewForScrollView;
import com.tordalia.tordalia.utils.DateUtils;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司详情页面
 */
public class CompanyDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	@ViewInject(R.id.back_rl)
	RelativeLayout backLayout;
	
	@ViewInject(R.id.back_image_view)
	ImageView backImage;
	
	@ViewInject(R.id.title_tv)
	TextView titleText;
	
	@ViewInject(R.id.company_name_tv)
	TextView nameText;
	
	@ViewInject(R.id.company_date_tv)
	TextView dateText;
	
	@ViewInject(R.id.company_read_count_tv)
	TextView readCountText;
	
	@ViewInject(R.id.company_details_positionView)
	ListViewForScrollView jobListView;
	
	@ViewInject(R.id.company_content_webView)
	WebView contentWebView;
	
	CompanyDetailsAdapter adapter;
	
	Context context = this;
	
	/**
	 * Same list the adapter displays; onItemClick indexes into it by row position, so it must be
	 * replaced together with the adapter's list, as setJobs does.
	 */
	List<JobSearchBean> jobs;
	
	String companyId = "1232";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept so it can be handed to initToLoad from BaseActivity before the
		// xUtils injection fills the @ViewInject fields.
		View view = View.inflate(this, R.layout.activity_company_details_old, null);
		setContentView(view);
		initToLoad(view);
		ViewUtils.inject(this);
		context = this;
		companyId = this.getIntent().getStringExtra("company_id");
		Log.i("CompanyDetailsActivity", "companyId>>"+companyId);
		// initAdapter must run before loadCompanyDetails, because setJobs, reached from the reply,
		// relies on the adapter created there.
		initView();
		initAdapter();
		loadCompanyDetails();
	}
	
	void initView(){
		backImage.setImageResource(R.drawable.toffywhite_topnageshow01);
		titleText.setText("公司详情");
		
		backLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		jobListView.setOnItemClickListener(this);
		errorImage.setOnClickListener(new RightClickListener(this));
	}
	
	void initAdapter(){
		adapter = new CompanyDetailsAdapter();
		jobs = new ArrayList<JobSearchBean>();
		adapter.setContext(this);
		adapter.setJobs(jobs);
		jobListView.setAdapter(adapter);
	}

	void setJobs(List<JobSearchBean> jobs){
		this.jobs = jobs;
		adapter.setJobs(this.jobs);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		// Taps for which UIUtils.isFastClick() returns true are ignored.
		if(!UIUtils.isFastClick()){
			switch (v.getId()){
			case R.id.back_rl:
			case R.id.back_image_view:
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!UIUtils.isFastClick()){
			// position is the list row, which maps one to one onto jobs because the adapter was
			// handed this same list.
			JobSearchBean bean = jobs.get(position);
			// Clears any ArticleCallback previously set on PositionDetailActivity before the
			// detail screen is started from here.
			PositionDetailActivity.setListener((ArticleCallback) null);
			Intent intent = new Intent(this,PositionDetailActivity.class);
			intent.putExtra("jobsearch", bean.getJobId());
			startActivity(intent);
		}
	}
	
	/**
	 * 加载公司详情
	 */
	void loadCompanyDetails(){
		showContent(0, true, "no_exist_transparency");
		// The id is appended to the path, so company id 57 gives a path ending in /api/company/57.
		String path = "http://api.example/api/company/"+companyId;
		Log.i("CompanyDetailsActivity", "path>>"+path);
		CompanyDetailsCallback callback = new CompanyDetailsCallback(this);
		NetWorkUtils.getInstance().get(path, callback, this);
	}
	
	void parseCompanyDetails(String temp){
		try {
			// fastjson maps the reply onto CompanyDetailsBean; parse errors land in the catch
			// below.
			CompanyDetailsBean bean = JSON.parseObject(temp, CompanyDetailsBean.class);
			if(bean!=null){
				String name = bean.getName();
				nameText.setText(name);
				
				String postTime = bean.getPostTime();
				String ytd = postTime;
				String content = DateUtils.getMonthDay(ytd);
				dateText.setText(content);
				
				long clickedLong = bean.getClicked();
				// The count is prefixed with its label, so 42 shows as 阅读量:42.
				readCountText.setText("阅读量:"+clickedLong+"");
				
				String basicInfo = bean.getBasicInfo();
				// basicInfo is rendered as an HTML fragment with an empty base URL.
				contentWebView.loadDataWithBaseURL("", basicInfo.toString(), "text/html", "UTF-8", "");
				
				List<JobSearchBean> jobs = bean.getJobs();
				// An empty or missing job list leaves the empty list from initAdapter in place.
				if(jobs!=null&&jobs.size()>0){
					setJobs(jobs);
				}
			}else{
				showErrorState(0, true,"对不起，您搜索的内容为空");
			}
		} catch (Exception e) {
			e.printStackTrace();
			showEmptyState(0,true);
			ToastUtils.getToast(context, "服务器出错，请稍后再试!").show();
		}
	}
	
}
