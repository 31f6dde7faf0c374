/*
 * Shows a job listing under a cover image and a filter bar for region, position and salary. The
 * first load runs once, when the fragment is both visible and has its views, and asks for the
 * recommended list. Choosing any filter switches the fragment to search mode and restarts paging
 * at page 0 with all three current filters combined. Both request paths send their reply to
 * handleResponse, which updates the cover, the cover link and the shared hrBeans list.
 * finishRefresh ends the pull gestures and releases the loading flag that blocks overlapping
 * load-more calls.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.HRPayChoice;
import com.tordalia.tordalia.activity.HRPositionChoice;
import com.tordalia.tordalia.activity.HRRegionChoice;
import com.tordalia.tordalia.activity.HRWebActivity;
import com.tordalia.tordalia.activity.MainActivity;
import com.tordalia.tordalia.adapter.HRListAdapter;
import com.tordalia.tordalia.api.HRApi;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.HRBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ListResponseBean;
import com.tordalia.tordalia.listener.HRFilterListener;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.refresh.pullableview.PullableListView;
import com.tordalia.tordalia.scroll.QuickReturnBuilder;
import com.tordalia.tordalia.scroll.ScrollAttacher;
import com.tordalia.tordalia.scroll.ScrollParams;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.DensityUtil;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class HRFragment extends BaseFragment implements View.OnClickListener, HRFilterListener, OnRefreshListener {

	@ViewInject(R.id.cover_img)
	ImageView coverImage;
	@ViewInject(R.id.region_text)
	TextView regionText;
	@ViewInject(R.id.position_text)
	TextView positionText;
	@ViewInject(R.id.salary_text)
	TextView salaryText;
	@ViewInject(R.id.position_layout)
	LinearLayout positionLayout;
	@ViewInject(R.id.header_layout)
	LinearLayout headerLayout;
	@ViewInject(R.id.region_layout)
	LinearLayout regionLayout;
	@ViewInject(R.id.salary_layout)
	LinearLayout salaryLayout;
	@ViewInject(R.id.refresh_layout)
	PullToRefreshLayout refreshLayout;
	@ViewInject(R.id.content_view)
	PullableListView listView;
	@ViewInject(R.id.loading_layout)
	LinearLayout loadingLayout;
	@ViewInject(R.id.empty_layout3)
	RelativeLayout emptyLayout3;
	@ViewInject(R.id.hosiery_search_btn)
	ImageView searchButton;
    @ViewInject(R.id.filtrate_layout)
    View filterView;


	/**
	 * Link opened when the cover is tapped. It is replaced by every successful response, and a tap
	 * does nothing while it is null or empty.
	 */
	String hrUrl;
	/**
	 * The region and position filters use an empty string to mean no filter, and the salary filter
	 * uses -1 to mean no filter. Choosing "全部" maps to the empty string, and a salary code of 5 or
	 * more maps to -1.
	 */
	String region = "";
	String position = "";
	int salaryCode = -1;
	HRListAdapter adapter;
	/**
	 * Backing list shared with the adapter, which keeps this same instance. It must therefore be
	 * cleared and filled in place, never reassigned.
	 */
	List<HRBean> hrBeans = new ArrayList<HRBean>();
	/**
	 * Last page that loaded successfully. Load-more asks for pageIndex + 1, so a failed request
	 * leaves it unchanged and the same page is asked for again.
	 */
	int pageIndex = 0;

    /**
     * Makes sure the initial load happens once. Whichever of setUserVisibleHint or
     * onActivityCreated first sees the fragment visible with its views ready sets this flag.
     */
    boolean dataRequested = false;
    /**
     * Stays "recommend_mode" until a filter is chosen. After that, "search_mode" is what lets
     * load-more fetch further pages.
     */
    String requestMode = "recommend_mode";
    boolean loaded = false;

    /**
     * Last measured height of the header layout. It is 0 until the first layout pass.
     */
    int headerHeight = 0;
    /**
     * Set by onLoadMore and cleared only by finishRefresh. While it is set, further refresh and
     * load-more gestures are ignored.
     */
    boolean loading = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view is created. A null loadingLayout means injection
        // has not run yet, and onActivityCreated covers that case instead.
        if(!dataRequested&&getUserVisibleHint()&&loadingLayout!=null){
            if(hrBeans==null||hrBeans.size()<=0){
                hideAllLayouts();
                loadPage(refreshLayout,pageIndex,true);
                dataRequested = true;
            }
        }
    }

    @Override
	public View createContentView(LayoutInflater mInflater) {
        Log.i("HRFragment","initView()");
		View view = View.inflate(activity, R.layout.fragment_hr, null);
		initViews(view);
		// Injection must come before any @ViewInject field is used. Every line below depends on
		// it.
		ViewUtils.inject(this, view);

        int mHeight = DensityUtil.HRHight(activity);
        Log.i("HRFragment","height===="+mHeight);

        FrameLayout.LayoutParams nParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,mHeight);
        coverImage.setLayoutParams(nParams);

        FrameLayout.LayoutParams jParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);

        // Layout has not happened yet, so this usually returns 0 and the filter bar starts just
        // below the cover. For example, with a 300px cover the top margin starts at 300, and the
        // layout listener moves it to 420 once the header measures 120.
        int headHeight = listenHeaderHeight();
        int topMargin = mHeight+headHeight;
        jParams.topMargin = topMargin;
        Log.i("HRFragment","topmargin==="+jParams.topMargin);
        filterView.setLayoutParams(jParams);

        bindListeners();
		return view;
	}

    // 返回当前记录的头部高度，布局完成后再更新
    private int listenHeaderHeight(){
        // The listener stays registered and runs on every layout pass. Setting layout params
        // causes another pass, so the height comparison is what stops this from repeating without
        // end.
        ViewTreeObserver viewTreeObserver = headerLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = headerLayout.getHeight();
                if(height != headerHeight){
                    headerHeight = height;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) filterView.getLayoutParams();
                    // Uses the height set on the cover's layout params (the HRHight value), not
                    // the cover's measured height.
                    lp.topMargin = coverImage.getLayoutParams().height + headerHeight;
                    filterView.setLayoutParams(lp);
                }
            }
        });
        return headerHeight;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ScrollParams params = new ScrollParams();
		// getView() is usable here because createContentView has already returned the root that
		// holds filtrate_content.
		QuickReturnBuilder.of(listView).target(R.id.filtrate_content, (ViewGroup) getView()).resource(R.dimen.hr_filter_height).params(params).build();
		ScrollAttacher.attach(listView);
        if(!dataRequested&&getUserVisibleHint()&&(hrBeans==null||hrBeans.size()<=0)){
            hideAllLayouts();
            loadPage(refreshLayout,pageIndex,true);
            dataRequested = true;
        }
	}

	private void bindListeners() {
		coverImage.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		salaryLayout.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
        // Refresh control starts switched off. The filter callbacks later turn load-more on with
        // setLoadmoreControl(true).
        refreshLayout.setRefreshControl(false);
		// errorImage comes from the base class through initViews. A retry reloads the current
		// pageIndex with action true, so the full-screen loading view appears only when pageIndex
		// is 0.
		errorImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoadingView();
                loadPage(refreshLayout,pageIndex,true);
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if(activity!=null){
					activity.finish();
	                ((MainActivity) activity).setCurrentTabIndex(0);
			    }
			}
		});

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("HRFragment","click type");
            }
        });
	}

	/**
	 * Here action true means a user-facing load that may drive the full-screen loading and empty
	 * views, and only a page of 0 or less with action shows the loading view. The request always
	 * goes to the recommend endpoint, so page only affects how the reply is handled. A failure
	 * hides the loading views and still ends the gestures with SUCCEED.
	 */
	private void loadPage(final PullToRefreshLayout view, final int page, final boolean action) {
        if(page <= 0 && action){
            showLoadingView();
        }

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
                handleResponse(view,response,page,action);
			}

			@Override
			public void onFailure(Throwable error, String content) {
                hideLoadingViews();
                finishRefresh(view,PullToRefreshLayout.SUCCEED);
			}
		};
		HRApi.getInstance().loadRecommend(activity,handler);
	}

	/**
	 * Hides the base-class layouts through hideAllLayouts, then the loading and empty layouts.
	 * This reveals the list.
	 */
	private void hideLoadingViews() {
		hideAllLayouts();
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (emptyLayout3.getVisibility() == View.VISIBLE) {
			emptyLayout3.setVisibility(View.GONE);
		}
	}

	final void showEmptyView() {
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (emptyLayout3.getVisibility() == View.GONE) {
			emptyLayout3.setVisibility(View.VISIBLE);
		}
	}

	private void showLoadingView() {
		if (loadingLayout.getVisibility() == View.GONE) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		if (emptyLayout3.getVisibility() == View.VISIBLE) {
			emptyLayout3.setVisibility(View.GONE);
		}
	}


    /**
     * Filters are passed as parameters, not read from the fields, so callers send the current
     * field values. A failure ends the gestures but does not change the loading or empty views.
     */
    final void searchPage(final PullToRefreshLayout view,String region,String position,int salaryCode, final int page, final boolean action) {
        showContent(page,action,"no_exist_transparency");
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                handleResponse(view,response,page,action);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                finishRefresh(view,PullToRefreshLayout.SUCCEED);
            }
        };
        HRApi.getInstance().search(activity,handler,page,region,position,salaryCode);
    }

    /**
     * Expects an envelope whose status 0 means success and whose data holds cover, url and items.
     * For example, page 0 with action and 8 items clears hrBeans, adds the 8, sets pageIndex to 0
     * and hides the loading view. Page 2 with 5 items appends them and sets pageIndex to 2. An
     * empty page 0 with action shows "对不起,内容为空" instead. An empty later page still advances
     * pageIndex.
     */
    final void handleResponse(PullToRefreshLayout view,String response,int page,boolean action){
        try{
            JSONResponseBean jsonObject = JSON.parseObject(response, JSONResponseBean.class);
            if(jsonObject.getStatus()==0){
                String data = jsonObject.getData();
                Log.i("HRFragment","processData>>>>>data====" + data);
                ListResponseBean hrListBean = JSON.parseObject(data, ListResponseBean.class);

                //设置上端图片
                if(page<=0&&action){
                    String urlImg = hrListBean.getCover();
                    BitmapHelp.getWekieHomeBitmapUtils(activity).display(coverImage, "" + urlImg);
                }

                hrUrl = hrListBean.getUrl();
                Log.i("HRFragment", "url===" + hrUrl);

                // 设置HR列表
                List<HRBean> list = JSON.parseArray(hrListBean.getItems(), HRBean.class);

                if(page<=0&&action&&(list==null||list.size()<=0)){
                    hideLoadingViews();
                    //显示错误信息为：对不起，内容为空。
                    String errorStr = "对不起,内容为空";
                    showErrorState(page,action,errorStr);
                }else{
                    // Page 0 replaces the list, and later pages append to it.
                    if(page<=0)hrBeans.clear();
                    hrBeans.addAll(list);
                    pageIndex = page;
                    refreshAdapter();
                    finishRefresh(view,PullToRefreshLayout.SUCCEED);
                    if(page<=0&&action)hideLoadingViews();
                }
            }else{
                finishRefresh(view,PullToRefreshLayout.FAIL);
                if(page<=0&&action)showEmptyView();
            }
        }catch(Exception e){
            e.printStackTrace();
            if(page<=0&&action)showEmptyView();
            finishRefresh(view,PullToRefreshLayout.SUCCEED);
            ToastUtils.getToast(activity,"服务器出错，请稍后再试!").show();
        }


    }

	/**
	 * The adapter is created on first use around hrBeans. After that, notifyDataSetChanged is
	 * enough because the list instance never changes.
	 */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new HRListAdapter(activity, hrBeans);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
        // isFastClick debounces taps, so a quick second tap is dropped.
        if(!UIUtils.isFastClick()){
            switch (v.getId()) {

            case R.id.region_layout:
                HRRegionChoice chRegionActivity = new HRRegionChoice();
                // The callback is stored statically on the choice activity, which reports back
                // through onRegionSelected, onPositionSelected or onSalarySelected.
                HRRegionChoice.setCallback(this);
                startActivity(new Intent(activity,chRegionActivity.getClass()));
                break;
            case R.id.position_layout:
                HRPositionChoice.setCallback(this);
                startActivity(new Intent(activity,HRPositionChoice.class));
                break;
            case R.id.salary_layout:
                HRPayChoice.setCallback(this);
                startActivity(new Intent(activity,HRPayChoice.class));
                break;
            case R.id.cover_img:
                if(hrUrl!=null&&hrUrl.length()>0){
                    Intent intent = new Intent(activity,HRWebActivity.class);
                    intent.putExtra("url",hrUrl);
                    startActivity(intent);
                }
                break;
            default:
                break;
            }
        }
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-to-refresh never reloads data. It only ends the gesture, and only when no
        // load-more is in progress.
        if(!loading){
            finishRefresh(pullToRefreshLayout,PullToRefreshLayout.SUCCEED);
        }
	}


	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only search mode fetches a next page. Recommend mode ends the gesture at once without a
        // request.
        if(!loading){
            loading = true;
            if(requestMode.equals("search_mode")){
                searchPage(pullToRefreshLayout,region,position,salaryCode,pageIndex+1,false);
            }else{
                finishRefresh(pullToRefreshLayout,PullToRefreshLayout.SUCCEED);
            }
        }
	}

    /**
     * Clears the loading flag even when view is null. It ends both the refresh and load-more
     * animations with the same result code.
     */
    final void finishRefresh(final PullToRefreshLayout view,final int code){
        loading = false;
        if(view!=null){
            view.refreshFinish(code);
            view.loadmoreFinish(code);
        }
    }

    @Override
	public void onRegionSelected(String str) {
        // "全部" clears the region filter, but the label still shows the chosen text.
        if(!str.equals("全部")){
            region = str;
            Log.i("HRFragment","str==="+str);
        }else if(str.equals("全部")){
            region = "";
        }

        // Each filter change turns on load-more, restarts at page 0 and switches to search mode.
        // action true lets an empty first page show the empty-content state.
        refreshLayout.setLoadmoreControl(true);
		pageIndex = 0;
		regionText.setText(str);
        requestMode = "search_mode";
        searchPage(refreshLayout,region,position,salaryCode,pageIndex,true);
	}

	@Override
	public void onPositionSelected(String str) {
        Log.i("HRFragment","职位："+str);
        if(!str.equals("全部")){
            position = str;
        }else if(str.equals("全部")){
            position = "";
        }
        refreshLayout.setLoadmoreControl(true);
        pageIndex = 0;
        requestMode = "search_mode";
		positionText.setText(str);
        searchPage(refreshLayout,region,position,salaryCode,pageIndex,true);
	}

    @Override
    public void onSalarySelected(int integer) {
        // Codes of 5 or more clear the salary filter. The label is still built from the original
        // code, so it can show a value even when no filter is sent.
        if(integer>=5){
            salaryCode = -1;
        }else{
            salaryCode = integer;
        }

        refreshLayout.setLoadmoreControl(true);
        pageIndex = 0;
        requestMode = "search_mode";
        salaryText.setText(NetDataChange.changeHrSalary(integer));
        searchPage(refreshLayout,region,position,salaryCode,pageIndex,true);
    }

}
