/*
 * Loads one company's profile by the companyId extra and fills the header views and a list of its
 * open jobs. From that list the user can open a job or send a resume for it. initData fetches the
 * details once, and setData copies the model into the views. setData refills the job list in
 * place, so the adapter built in initData stays bound to the same ArrayList. Sending needs a
 * logged-in user and a stored resume flag; on success only the tapped job's sent flag changes
 * locally before the list redraws.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CompanyDetailsModel;
import com.tordalia.tordalia.model.JobModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.RecruitAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ScreenUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CompanyDetailsActivity extends BaseActivity {
    private ImageView mIvBanner;
    private ImageView mIvLogo;
    private TextView mTvCompanyName;
    private TextView mTvCompanyWebsite;
    private TextView mTvCompanyCategory;
    private TextView mTvCompanyLocation;
    private TextView mTvCompanyPopulation;
    private ExpandableTextView mEtvCompany;
    private AdjustListView mLvRecruit;

    /**
     * Adapter and activity share one ArrayList; setData and send change it and then notify, rather
     * than swapping in a new list.
     */
    private RecruitAdapter mRecruitAdapter;
    private ArrayList<JobModel> mRecruitModels;

    /**
     * Company id taken from the launching Intent and appended to the details URL path.
     */
    private String mCompanyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_details;
    }

    @Override
    protected void initViews() {
        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvCompanyWebsite = (TextView) findViewById(R.id.tv_company_website);
        mTvCompanyCategory = (TextView) findViewById(R.id.tv_company_category);
        mTvCompanyLocation = (TextView) findViewById(R.id.tv_company_location);
        mTvCompanyPopulation = (TextView) findViewById(R.id.tv_company_population);
        mEtvCompany = (ExpandableTextView) findViewById(R.id.etv_company);
        mLvRecruit = (AdjustListView) findViewById(R.id.lv_recruit);
        // 设置 ListView 不获取焦点
        mLvRecruit.setFocusable(false);

        // Runs after the views are found, because it pads the title bar holder by the status bar
        // height.
        setPaddingTop();
    }

    @Override
    protected void initData() {
        mCompanyId = getIntent().getStringExtra("companyId");
        mRecruitModels = new ArrayList<>();
        mRecruitAdapter = new RecruitAdapter(mContext, mRecruitModels);
        mLvRecruit.setAdapter(mRecruitAdapter);

        // Requested only after the adapter exists, since setData writes into mRecruitModels and
        // notifies that adapter.
        queryCompanyDetails();
    }

    @Override
    protected void initEvents() {
        mLvRecruit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //用友盟的自定义事件进行统计点击职位列表的次数
                MobclickAgent.onEvent(mContext, "page_job");
                Intent it = new Intent(mContext, JobDetailsActivity.class);
                // The position maps straight onto mRecruitModels, the list handed to the adapter.
                it.putExtra("jobId", mRecruitModels.get(position).getJobId());
                startActivity(it);
            }
        });

        mRecruitAdapter.setOnDeliveryButtonClickListener(new RecruitAdapter.OnDeliveryButtonClickListener() {
            @Override
            public void onDeliveryButtonClick(final int position) {
                // Recorded before the login check, so the event fires even when the user is sent
                // to log in.
                MobclickAgent.onEvent(mContext,"appl_click");
                if (isLogin()) {
                    // The stored has_resume_app flag defaults to 0, so when it was never saved the
                    // user goes to the resume screen instead of sending.
                    int hasResume = (int) SPUtils.get(mContext, "has_resume_app", 0);

                    if (hasResume == 0) {
                        ToastUtils.showShort(mContext, "请完善简历");

                        Intent it = new Intent(mContext, MyResumeActivity.class);
                        startActivity(it);
                    } else {
                        // 发送简历
                        send(mRecruitModels.get(position).getJobId(), position);
                    }
                } else {
                    // Not logged in: control passes to the login flow and nothing is sent.
                    toLogin();
                }
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {

        }
    }

    public void queryCompanyDetails() {
        // The dialog is hidden in both onSuccess and onError, so each path needs its own
        // hideProgressDialog call.
        showProgressDialog("正在加载");

        HttpParams httpParams = new HttpParams();

        // The company id goes in the path and the stored uid (empty if unset) in the query string;
        // the request is tagged with this activity and caching is off.
        OkHttpUtils.get("http://japi.example/api/company_206/" + mCompanyId + "?uid=" + SPUtils.get(this, "uid", ""))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<CompanyDetailsModel>(CompanyDetailsModel.class) {
                    @Override
                    public void onSuccess(Result<CompanyDetailsModel> companyDetailsModelResult, Call call, Response response) {
                        // Status 0 means success; any other status shows the server's info text
                        // and leaves the views unchanged.
                        if (companyDetailsModelResult.getStatus() == 0) {
                            setData(companyDetailsModelResult.getData());
                        } else {
                            ToastUtils.showShort(mContext, companyDetailsModelResult.getInfo());
                        }

                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Reached on request failure; JsonCallback catches its own parse errors
                        // and returns status -1 instead of throwing.
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Glide loads both images asynchronously, showing the placeholder while loading and the same
     * drawable on failure.
     */
    private void setData(CompanyDetailsModel companyDetailsModel) {
        Glide.with(mContext)
                .load(companyDetailsModel.getBackground())
                .placeholder(R.drawable.placeholder_company)
                .error(R.drawable.placeholder_company)
                .into(mIvBanner);

        Glide.with(mContext)
                .load(companyDetailsModel.getLogo())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(mIvLogo);

        mTvCompanyName.setText(companyDetailsModel.getName());
        mTvCompanyWebsite.setText(companyDetailsModel.getCompany_url());
        mTvCompanyCategory.setText(companyDetailsModel.getCompany_category());
        mTvCompanyLocation.setText(companyDetailsModel.getCompany_addr());
        mTvCompanyPopulation.setText(companyDetailsModel.getCompany_population());
        mEtvCompany.setText(companyDetailsModel.getSummary());
        // Clear then addAll keeps the adapter's list instance, so notifyDataSetChanged is enough
        // to redraw the rows.
        mRecruitModels.clear();
        mRecruitModels.addAll(companyDetailsModel.getJobs());
        mRecruitAdapter.notifyDataSetChanged();
    }

    /**
     * postion is the tapped row, captured so the callback can mark that same entry once the server
     * replies.
     */
    private void send(String jobId, final int postion) {
        showProgressDialog("请稍后");

        HttpParams httpParams = new HttpParams();
        // The token defaults to an empty string when none is stored; jobIds carries the single job
        // id.
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        httpParams.put("jobIds", jobId);

        OkHttpUtils.post("http://passport.example/api/sendResume")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        hideProgressDialog();

                        // The server's info text is shown for every reply, whatever its status.
                        ToastUtils.showShort(mContext, result.getInfo());

                        if (result.getStatus() == 0) {
                            //改变数据状态
                            mRecruitModels.get(postion).setIs_sendResume(1);
                            //刷新数据
                            mRecruitAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    // 设置 paddingTop 的值，为沉浸式状态栏
    private void setPaddingTop() {
        // On KitKat and later the title bar holder gets a top padding equal to the status bar
        // height, with its other paddings set to 0. On older versions it is left as laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.title_bar_holder).setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
        }
    }
}
