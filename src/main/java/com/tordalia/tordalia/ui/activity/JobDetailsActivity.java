/*
 * Shows one job posting, looked up by the id passed in the launching Intent under "jobId", and
 * lets the user open the company page, apply, toggle a saved mark and share. initData stores the
 * id in mJobDetailsModel and calls queryJobDetails. On success, that call replaces the model with
 * the server's copy and fills the views through setData. Every later action reads from this shared
 * model, and mIsCollection drives the title-bar icon through setCollectionImage. Applying and
 * saving need a login, and applying also needs a non-zero locally stored has_resume_app flag.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.JobDetailsModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.ObservableScrollView;
import com.tordalia.tordalia.ui.widget.popup.SocializePopupWindow;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>招聘详情界面</p>
 */
public class JobDetailsActivity extends BaseActivity {

    private ObservableScrollView mScrollView;
    private TextView             mTvJobName;
    private TextView             mTvSalary;
    private TextView             mTvLocation;
    private TextView             mTvExperience;
    private TextView             mTvEducation;
    private TextView             mTvJobCategory;
    private ImageView            mIvLogo;
    private TextView             mTvCompanyName;
    private TextView             mTvCompanyCategory;
    private TextView             mTvCompanyLocation;
    private ExpandableTextView   mEtvJob;
    private ExpandableTextView   mEtvCompany;
    private Button               mBtnDelivery; // 投递
    /**
     * True when the job is saved for this user. It is set from is_collected on load and is flipped
     * only after a toggle request succeeds.
     */
    private boolean              mIsCollection;

    /**
     * Starts empty so it can hold the id for the first request. The server response then replaces
     * it wholesale, so fields read before loading finishes have not been filled from the server
     * yet.
     */
    private JobDetailsModel mJobDetailsModel = new JobDetailsModel(); // 招聘详情

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_details;
    }

    @Override
    protected void initViews() {
        mScrollView = (ObservableScrollView) findViewById(R.id.scrollview);
        mTvJobName = (TextView) findViewById(R.id.tv_job_name);
        mTvSalary = (TextView) findViewById(R.id.tv_salary);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvExperience = (TextView) findViewById(R.id.tv_experience);
        mTvEducation = (TextView) findViewById(R.id.tv_education);
        mTvJobCategory = (TextView) findViewById(R.id.tv_job_category);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvCompanyCategory = (TextView) findViewById(R.id.tv_company_category);
        mTvCompanyLocation = (TextView) findViewById(R.id.tv_company_location);
        mEtvJob = (ExpandableTextView) findViewById(R.id.etv_job);
        mEtvCompany = (ExpandableTextView) findViewById(R.id.etv_company);
        mBtnDelivery = (Button) findViewById(R.id.btn_delivery);
    }

    @Override
    protected void initData() {
        // The id must be set before the query, because the request path is built from it.
        mJobDetailsModel.setId(getIntent().getStringExtra("jobId"));
        queryJobDetails();
    }

    @Override
    protected void initEvents() {
        mIvLogo.setOnClickListener(this);
        mBtnDelivery.setOnClickListener(this);
        mScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldL, int oldT) {

            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                MobclickAgent.onEvent(mContext, "page_company"); // 进入公司详情页
                Intent it = new Intent(mContext, CompanyDetailsActivity.class);
                // The company id comes from the loaded model, so it is filled only after
                // queryJobDetails has succeeded.
                it.putExtra("companyId", mJobDetailsModel.getCompanyId());
                startActivity(it);
                break;
            case R.id.btn_delivery:
                MobclickAgent.onEvent(mContext, "appl_click"); // 招聘信息申请点击
                // Not logged in sends the user to login and skips both the resume check and the
                // apply request.
                if (isLogin()) {
                    // 用户是否有简历
                    if (((int) SPUtils.get(this, "has_resume_app", 0)) == 0) {
                        ToastUtils.showShort(mContext, "请完善简历");
                        Intent resumeIntent = new Intent(mContext, MyResumeActivity.class);
                        startActivity(resumeIntent);
                    } else {
                        send();
                    }
                } else {
                    toLogin();
                }
                break;
        }
    }

    @Override
    public void onRightIconClick() {
        // super runs first so the base title-bar handling still happens, then the saved state is
        // toggled or login is requested.
        super.onRightIconClick();
        if (isLogin()) {
            collection();
        } else {
            toLogin();
        }
    }

    @Override
    public void onRightIcon2Click() {
        super.onRightIcon2Click();
        // With salary "8k", name "Designer", location "City" and company "Co", the title becomes
        // "【8k】Designer-City Co".
        String title = "【" + mJobDetailsModel.getSalary() + "】" + mJobDetailsModel.getName() + "-" +
            mJobDetailsModel.getLocation() + " " + mJobDetailsModel.getCompanyName();
        String text = "下载广告门APP，查看更多招聘信息";
        String imageUrl = mJobDetailsModel.getLogo();
        String targetUrl = mJobDetailsModel.getUrl();
        showSocializePanel(title, text, imageUrl, targetUrl);
    }

    /**
     * 获取招聘详情数据
     */
    public void queryJobDetails() {
        // The parameter set is empty. The id goes in the path, and the stored uid goes in the
        // query string, as an empty string when absent.
        showProgressDialog("正在加载");
        HttpParams httpParams = new HttpParams();
        OkHttpUtils.get("http://japi.example/api/position/" + mJobDetailsModel.getId() + "?uid=" + SPUtils.get(this, "uid", ""))
            .tag(this)
            .cacheKey("cacheKey")
            .cacheMode(CacheMode.NO_CACHE)
            .params(httpParams)
            .execute(new JsonCallback<JobDetailsModel>(JobDetailsModel.class) {
                @Override
                public void onSuccess(Result<JobDetailsModel> result, Call call, Response response) {
                    // Status 0 is success. The response model replaces the local one before
                    // setData runs, so later clicks use server fields such as companyId, logo and
                    // url.
                    if (result.getStatus() == 0) {
                        mJobDetailsModel = result.getData();
                        // Only the value 1 marks the job as saved. Any other value leaves
                        // mIsCollection false, as it starts, and leaves the icon unchanged.
                        if (result.getData().getIs_collected() == 1) {
                            mIsCollection = true;
                            setCollectionImage();
                        }
                        setData(result.getData());
                    } else {
                        // On a non-zero status the model and views stay as they were, and only the
                        // server's info text is shown.
                        ToastUtils.showShort(mContext, result.getInfo());
                    }
                    // The dialog closes on both the success and error paths.
                    hideProgressDialog();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    PromptUtils.showError(mContext, response);
                    hideProgressDialog();
                }
            });
    }

    /**
     * Fills every view from the given model. Glide shows the placeholder while the logo loads and
     * also when loading fails.
     */
    private void setData(JobDetailsModel jobDetailsModel) {
        mTvJobName.setText(jobDetailsModel.getName());
        mTvSalary.setText(jobDetailsModel.getSalary());
        mTvLocation.setText(jobDetailsModel.getLocation());
        mTvExperience.setText(jobDetailsModel.getExperience());
        mTvEducation.setText(jobDetailsModel.getQualification());
        mTvJobCategory.setText(jobDetailsModel.getJobCategory());
        Glide.with(getApplicationContext())
            .load(jobDetailsModel.getLogo())
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(mIvLogo);
        mTvCompanyName.setText(jobDetailsModel.getCompanyName());
        // For example, category "Media" and population "50-150" are shown as "Media/50-150".
        mTvCompanyCategory.setText(jobDetailsModel.getCompany_category() + "/" + jobDetailsModel.getCompany_population());
        mTvCompanyLocation.setText(jobDetailsModel.getCompany_addr());
        mEtvJob.setText(jobDetailsModel.getSummary());
        mEtvCompany.setText(jobDetailsModel.getCompany_summary());
        // When the user has already applied, the button is greyed and disabled so send cannot be
        // triggered again. Otherwise it keeps its layout defaults.
        if (jobDetailsModel.getIs_sendResume() == 1) {
            mBtnDelivery.setText(getResources().getString(R.string.already_delivered));
            mBtnDelivery.setBackgroundResource(R.drawable.btn_gray_big);
            mBtnDelivery.setEnabled(false);
        }
    }

    /**
     * 收藏或取消收藏
     */
    private void collection() {
        // There is no progress dialog here; the icon changes only when the response arrives.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        httpParams.put("id", mJobDetailsModel.getId());
        httpParams.put("type", 3);
        // The action is 0 when the job is currently saved and 1 when it is not, so each request
        // asks for the opposite of the local state. The type value 3 is sent on every toggle.
        httpParams.put("action", mIsCollection ? 0 : 1);
        OkHttpUtils.post("http://passport.example/api/favourite")
            .tag(this)
            .cacheKey("cacheKey")
            .cacheMode(CacheMode.NO_CACHE)
            .params(httpParams)
            .execute(new JsonCallback<String>(String.class) {
                @Override
                public void onSuccess(Result<String> result, Call call, Response response) {
                    // The local flag flips only on status 0, so a failed request leaves both the
                    // flag and the icon as they were.
                    if (result.getStatus() == 0) {
                        mIsCollection = !mIsCollection;
                        setCollectionImage();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    PromptUtils.showError(mContext, response);
                }
            });
    }

    /**
     * 投递
     */
    private void send() {
        // Applies to the current job using the stored token.
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        // Only the single current id is sent, under the jobIds key.
        httpParams.put("jobIds", mJobDetailsModel.getId());
        OkHttpUtils.post("http://passport.example/api/sendResume")
            .tag(this)
            .cacheKey("cacheKey")
            .cacheMode(CacheMode.NO_CACHE)
            .params(httpParams)
            .execute(new JsonCallback<String>(String.class) {
                @Override
                public void onSuccess(Result<String> result, Call call, Response response) {
                    // The dialog is hidden before the toast, and the server's info text is shown
                    // whatever the status.
                    hideProgressDialog();
                    ToastUtils.showShort(mContext, result.getInfo());
                    if (result.getStatus() == 0) {
                        // This is the same disabled state that setData applies for is_sendResume
                        // == 1, so the button cannot send the job a second time.
                        mBtnDelivery.setText(getResources().getString(R.string.already_delivered));
                        mBtnDelivery.setBackgroundResource(R.drawable.btn_gray_big);
                        mBtnDelivery.setEnabled(false);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    PromptUtils.showError(mContext, response);
                    hideProgressDialog();
                }
            });
    }

    /**
     * Maps mIsCollection to the checked or normal title-bar icon. Callers must update the flag
     * before calling this.
     */
    private void setCollectionImage() {
        if (mIsCollection) {
            mTitleBar.setRightIcon(R.drawable.ic_collection_checked);
        } else {
            mTitleBar.setRightIcon(R.drawable.ic_collection_normal);
        }
    }

    /**
     * 分享到面板
     */
    private void showSocializePanel(final String title, final String text, final String imageUrl, final String targetUrl) {
        // Each share target reuses the title, text, image and link built in onRightIcon2Click.
        SocializePopupWindow popupWindow = new SocializePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                SHARE_MEDIA platform = null;
                // Positions 0, 1, 2, 4 and 5 each pick a share platform and fall through to share.
                // Position 3 opens the in-app publish screen instead.
                switch (position) {
                    case 0:
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2:
                        platform = SHARE_MEDIA.SINA;
                        break;
                    case 3:
                        // In-app publishing needs a login. Either way the method returns here, so
                        // share is never called for this position.
                        if (isLogin()) {
                            Intent it = new Intent(mContext, PublishShareActivity.class);
                            it.putExtra("title", title);
                            it.putExtra("imageUrl", imageUrl);
                            // This entry passes the job id under targetUrl, not the model's url.
                            it.putExtra("targetUrl", mJobDetailsModel.getId());
                            it.putExtra("type", 8);
                            startActivity(it);
                        } else {
                            toLogin();
                        }
                        return;
                    case 4:
                        platform = SHARE_MEDIA.QQ;
                        break;
                    case 5:
                        platform = SHARE_MEDIA.QZONE;
                        break;
                }
                // A position outside the listed cases reaches share with platform still null.
                share(platform, title, text, imageUrl, targetUrl);
            }
        });

        // A new View is passed as the anchor when the popup is shown.
        popupWindow.show(new View(this));
    }

}
