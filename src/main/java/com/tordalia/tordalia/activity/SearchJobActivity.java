/*
 * Shows paged job search results for the keyword and city passed in the intent, and lets the user
 * select jobs and send a resume to them. loadJobs builds the query and hands the response to an
 * IAreaJobsResult handler. parseJobList fills the shared jobs list, advances pageIndex and ends
 * any pull gesture through stopRefreshing. Pull-to-refresh restarts at page 0 and load-more
 * requests pageIndex, with isLoading allowing one gesture-driven request at a time. sendResume
 * reads the selections that SearchJobAdapter keeps in a static map keyed by list position and
 * posts their job ids with the saved token.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.JobSearchBean;
import com.tordalia.tordalia.bean.ListResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

public class SearchJobActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnRefreshListener {

    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    @ViewInject(R.id.category_list)
    ListView jobListView;
    // 标题栏
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_button)
    ImageView backButton;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.collect_submit_button)
    TextView submitButton;
    com.tordalia.tordalia.adapter.SearchJobAdapter jobAdapter;
    String keyword;
    String city;
    List<JobSearchBean> jobList;
    Context context;
    ArrayList<JobSearchBean> jobs = new ArrayList<JobSearchBean>();
    /**
     * Next page to request. It starts at 0, is incremented after each parsed response with status
     * 0, and is reset to 0 by onRefresh.
     */
    int pageIndex = 0;
    /**
     * Set by onRefresh and onLoadMore before they load and cleared in stopRefreshing, so a second
     * gesture is ignored while one is pending.
     */
    boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_search_jobs, null);
		setContentView(view);
		// initToLoad and ViewUtils.inject run before any view field is used.
		initToLoad(view);
		ViewUtils.inject(this);

        keyword = getIntent().getStringExtra("keyword");
        city = getIntent().getStringExtra("city");
        context = this;

        // The first request asks for page 0 with the full loading state and a null layout, because
        // no pull gesture is active.
        loadJobs(null, pageIndex, true, "no_exist_transparency");
		initViews();

	}
	
	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 初始化view
	 */
	private void initViews() {
        // Tapping the error image reloads page 0 with the loading state shown.
        errorImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadJobs(null, 0, true, "no_exist_transparency");
            }
        });

        jobListView.setOnItemClickListener(this);
        pullToRefreshLayout.setOnRefreshListener(this);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setText("投递");

		backButton.setImageResource(R.drawable.hg);
		backLayout.setOnClickListener(this);

        titleText.setText("搜索结果");
		// The adapter wraps the same jobs list that parseJobList fills, so notifyDataSetChanged is
		// enough to show new pages.
		jobAdapter = new com.tordalia.tordalia.adapter.SearchJobAdapter(this, jobs);
        jobAdapter.setType("search_job");
        jobListView.setAdapter(jobAdapter);
    }

	@Override
	public void onClick(View v) {
		// isFastClick filters out rapid repeat taps before any action runs.
		if (!UIUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.back_button:
				finish();
				break;
			case R.id.collect_submit_button:
				sendResume();
				break;
			default:
				break;
			}
		}
	}

    /**
     * 读取职位列表数据
     */
    private void loadJobs(final PullToRefreshLayout layout, final int page,
                                 final boolean needLoading, String withTransparency) {
        // Shows the loading or content state for this page before the request is sent.
        showContent(page, needLoading, withTransparency);

        Map<String, Object> params = new HashMap<String, Object>();
        // Requests ten jobs per page. p is the zero-based page index, category is always empty,
        // and _ carries a random integer from a time-seeded Random.
        params.put("pagesize", 10);
        params.put("q", keyword);
        params.put("city", city);
        params.put("category", "");
        params.put("p", page);
        Random r = new Random(System.currentTimeMillis());
        int i = r.nextInt();
        params.put("_", i + "");

        // 请求
        IAreaJobsResult iAreaJobsResult = new IAreaJobsResult(this, layout, page, needLoading);
        // The handler is built with layout, page and needLoading, the same values parseJobList
        // takes. The GET goes through the shared NetWorkUtils instance.
        NetWorkUtils.getInstance().get("http://japi.tordalia.com/api/searchjob", params,
                iAreaJobsResult, context);
    }

    /**
     * 解析数据
     *
     * @param data
     */

    void parseJobList(PullToRefreshLayout layout, String data, int page, boolean needLoading) {
        // Any exception, including a malformed body or a missing field, lands in the catch block,
        // which shows the empty state, ends the gesture with FAIL and shows a server error toast.
        try {
            JSONResponseBean jsonResponseBean = JSON.parseObject(data,
                    JSONResponseBean.class);
            // Status 0 means success. In that case data holds a ListResponseBean whose items field
            // is itself a JSON array string of JobSearchBean.
            if (jsonResponseBean.getStatus() == 0) {
                ListResponseBean listBean = JSON.parseObject(
                        jsonResponseBean.getData(), ListResponseBean.class);
                String items = listBean.getItems();
                if (items != null && !items.equals("") && items.length() > 0) {
                    jobList = JSON.parseArray(items, JobSearchBean.class);
                    if (jobList != null && !jobList.equals("")
                            && jobList.size() > 0) {
                        hideAllLayouts();
                        // A non-empty page 0 replaces the list and later pages are appended, so
                        // jobs holds the loaded pages in arrival order.
                        if (page == 0) {
                            jobs.clear();
                            // Selection flags are keyed by list position, so they are cleared with
                            // the old rows to keep them from pointing at the new page-0 jobs.
                            com.tordalia.tordalia.adapter.SearchJobAdapter.getIsSelected().clear();
                        }
                        jobs.addAll(jobList);
                        jobAdapter.setList(jobs);
                        jobAdapter.notifyDataSetChanged();
                    } else {
                        /** 提示没有内容 */
                        showErrorState(page, needLoading, "对不起，您搜索的内容为空");
                    }
                } else {
                    // An empty or missing items string shows the empty-result message instead of
                    // touching the list.
                    showErrorState(page, needLoading, "对不起，您搜索的内容为空");
                }
                stopRefreshing(layout, PullToRefreshLayout.SUCCEED);
                // pageIndex advances on every status-0 response, even one with no items. For
                // example, after pages 0 and 1 load, pageIndex is 2 and load-more asks for page 2.
                pageIndex++;
            } else {
                /** 提示没有内容 */
                showEmptyState(page, needLoading);
                // A non-zero status finishes with FAIL and leaves pageIndex unchanged, so
                // the same page is requested again.
                stopRefreshing(layout, PullToRefreshLayout.FAIL);
                ToastUtils.getToast(this, jsonResponseBean.getInfo()).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            /** 提示加载错误界面 */
            showEmptyState(page, needLoading);
            stopRefreshing(layout, PullToRefreshLayout.FAIL);
            ToastUtils.getToast(this, "服务器出错，请稍后再试!").show();
        }
    }

	/** 获取所有选中的职位id */
	public String getSelectedJobIds() {
		// Each selected entry appends its job id and a comma, and the trailing comma is cut at the
		// end. For selections {0:true, 1:false, 2:true} with job ids 11 and 35 at positions 0 and
		// 2, the result is "11,35", in the map's iteration order.
		StringBuffer sb = new StringBuffer();
		boolean hasOne = false;
		Set<Entry<Integer, Boolean>> entrySet = com.tordalia.tordalia.adapter.SearchJobAdapter.getIsSelected()
				.entrySet();
		Iterator<Entry<Integer, Boolean>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Entry<Integer, Boolean> entry = iterator.next();
			if (entry.getValue()) {
				if (!hasOne) {
					hasOne = true;
				}
				// The map key is used as an index into jobs, so it must stay within the current
				// list size.
				String job = jobs.get(entry.getKey()).getJobId();
				sb.append(job + ",");
			}
		}
		// Returns null, not an empty string, when nothing is selected; sendResume checks for that
		// null.
		return hasOne ? sb.subSequence(0, sb.length() - 1) + "" : null;
	}

	/** 列表点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips rapid repeat taps and taps made while no jobs are loaded.
		if (!UIUtils.isFastClick() && jobs != null && jobs.size() > 0) {
			JobSearchBean jobsIsngleBean = jobs.get(position);
			if (jobsIsngleBean != null) {
				/** 弹出职位详情 */
				PositionDetailActivity.setListener(null);
				Intent intent = new Intent(this, PositionDetailActivity.class);
				intent.putExtra("jobsearch", jobsIsngleBean.getJobId());
				startActivity(intent);
			}
		}
	}

	/** 投递简历事件 */
	public void sendResume() {

		String jobIds = getSelectedJobIds();

		// With nothing selected the user sees a toast and no request is made.
		if (jobIds == null) {
			ToastUtils.getToast(SearchJobActivity.this, "没有选中").show();
			return;
		}
		String token = TokenManager.getInstance()
				.getToken(SearchJobActivity.this);

		// A missing, empty or literal "null" token opens the login dialog instead of posting.
		if (token == null || token.equals("") || token.equals("null")) {
			/** 显示登录页面 */
			LoginActivity.showLoginDialog(this);
		} else {
			// Shows the translucent loading state over the list while the form post runs.
			showContent(0, true, "exist_transparency");
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("jobIds", jobIds);
			IsendCollectJobsResult iSendCollectJobsResult = new IsendCollectJobsResult(this);
			NetWorkUtils.getInstance().postForm(
					"https://passport.tordalia.com/api/sendResume", params,
					iSendCollectJobsResult, this);
		}
	}

	/** 处理返回结果 */
	void processResponse(JSONResponseBean jsonResponseBean) {

		// The response is wrapped in a JsonResponseTask whose success callback shows the sent
		// toast. Deciding what counts as success is left to the task.
		JsonResponseTask task = new JsonResponseTask(jsonResponseBean,
				new JsonResponseTask.SuccessCallbackRunnable() {

					@Override
					public void onExecute(String dataItem) {
						ToastUtils.getToast(SearchJobActivity.this, "投递成功")
								.show();
					}
				});
		task.execute();
	}



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (!isLoading) {
            isLoading = true;
            // Refresh always restarts from page 0, so a successful page-0 response replaces the
            // list.
            pageIndex = 0;
            loadJobs(pullToRefreshLayout, pageIndex, false, "no_exist_transparency");
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!isLoading) {
            isLoading = true;
            // Load-more asks for pageIndex, which parseJobList has already advanced past the last
            // page shown.
            loadJobs(pullToRefreshLayout, pageIndex, false, "no_exist_transparency");
        }
    }

    /**
     * 结束刷新和加载
     */
    private void stopRefreshing(PullToRefreshLayout layout, int resultType) {
        // isLoading is cleared even when layout is null, as on the first load. Both refresh and
        // load-more are finished because the caller may have come from either gesture.
        isLoading = false;
        if (layout != null) {
            layout.refreshFinish(resultType);
            layout.loadmoreFinish(resultType);
        }
    }

}
