/*
 * Shows one resume's five sections (personal info, job intention, self-assessment, education, work
 * experience), marks each as complete (完整) or needing work (待完善), and opens the matching editor
 * when a row or its icon is tapped. On every onResume it does one of two things: while resumeBean
 * is null it posts the stored login token to the get-resume endpoint; otherwise it reloads resume
 * id 1 from ResumeDao and refreshes the five labels. Personal, job and self-assessment status are
 * read from resumeBean's fields. Education and work status depend only on whether their DAOs
 * return any rows. Submitting posts resumeBean's fields, the token and the stored head image path
 * to the update-resume endpoint through NetWorkUtils.postFile.
 */
package com.tordalia.tordalia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.EducationBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.bean.WorkBean;
import com.tordalia.tordalia.dao.EducationDao;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.dao.WorkExperienceDao;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ResumeSkipUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历总的页面
 */
public class ResumeDetailsActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.backlayout)
    RelativeLayout backLayout;
    @ViewInject(R.id.icon)
    ImageView backIcon;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.header_edit_text)
    TextView headerRightText;
    @ViewInject(R.id.icon1)
    ImageView personalIcon;
    @ViewInject(R.id.icon2)
    ImageView jobIcon;
    @ViewInject(R.id.icon3)
    ImageView selfIcon;
    @ViewInject(R.id.icon4)
    ImageView eduIcon;
    @ViewInject(R.id.icon5)
    ImageView workIcon;
    @ViewInject(R.id.personal_info)
    TextView personalStatus;
    @ViewInject(R.id.job_intention)
    TextView jobStatus;
    @ViewInject(R.id.self_evaluate)
    TextView selfStatus;
    @ViewInject(R.id.edu_back_info)
    TextView eduStatus;
    @ViewInject(R.id.work_info)
    TextView workStatus;
    @ViewInject(R.id.layout_personal_info)
    RelativeLayout personalLayout;
    @ViewInject(R.id.layout_job_intention)
    RelativeLayout jobLayout;
    @ViewInject(R.id.layout_self_evaluate)
    RelativeLayout selfLayout;
    @ViewInject(R.id.layout_edu_experience)
    RelativeLayout eduLayout;
    @ViewInject(R.id.layout_work_experience)
    RelativeLayout workLayout;
    @ViewInject(R.id.resume_submit)
    TextView submitButton;
    /**
     * Resume shown and submitted by this screen. While it is null, onResume fetches from the
     * server instead of reading the local store, and within this class only loadLocalResume
     * assigns it.
     */
    ResumeBean resumeBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into a View first so the same instance can be set as content and
        // also handed to BaseActivity's initToLoad.
        View view = View.inflate(this, R.layout.activity_resume, null);
        setContentView(view);
        initToLoad(view);
        // Injection must run before initViews, which dereferences the injected widgets.
        ViewUtils.inject(this);

        Log.i("ResumeDetailsActivity", "mResumeBean===" + resumeBean);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 如果存储简历的实体不为空，就加载本地简历，否则从服务器抓取
         */

        if (resumeBean == null) {

            // With no resume in memory the server is asked. fetchResumeFromServer returns early
            // with a login prompt when no usable token is stored.
            fetchResumeFromServer();

        } else {

            // Replaces the in-memory resume with row id 1 from the local table, or creates and
            // saves an empty one.
            loadLocalResume();

            // Must follow loadLocalResume, because the personal, job and self-assessment updaters
            // dereference resumeBean.
            refreshCompletionStatus();

        }

    }

    /**
     * 初始化页面
     */
    void initViews() {
        // Each row and its icon share this listener; onClick maps both ids to the same action.
        backIcon.setOnClickListener(this);
        headerRightText.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.back_white);
        backLayout.setOnClickListener(this);
        titleText.setText("简历详情");
        titleText.setTextColor(Color.WHITE);
        submitButton.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        selfLayout.setOnClickListener(this);
        eduLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        personalIcon.setOnClickListener(this);
        jobIcon.setOnClickListener(this);
        selfIcon.setOnClickListener(this);
        eduIcon.setOnClickListener(this);
        workIcon.setOnClickListener(this);
        // errorImage is inherited from BaseActivity and gets its own listener object instead of
        // this activity's onClick.
        errorImage.setOnClickListener(new ResumeDetailsTitleListener(this));

    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped before any dispatch whenever UIUtils.isFastClick returns true.
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.backlayout:
            case R.id.icon:
                finish();
                break;
            case R.id.resume_submit:
                submitResume();
                break;
            case R.id.layout_personal_info:
            case R.id.icon1:
                // Each editor receives resumeBean as it stands, null included.
                ResumeSkipUtils.getResumeSkipUtils().skipPersonalDetailsActivity(this, resumeBean);
                break;
            case R.id.layout_job_intention:
            case R.id.icon2:
                ResumeSkipUtils.getResumeSkipUtils().jumpJobIntensionActivity(this, resumeBean);
                break;
            case R.id.layout_self_evaluate:
            case R.id.icon3:
                ResumeSkipUtils.getResumeSkipUtils().jumpSelfAssessmentActivity(this, resumeBean);
                break;
            case R.id.layout_edu_experience:
            case R.id.icon4:
                ResumeSkipUtils.getResumeSkipUtils().jumpEducationalBackgroundActivity(this, resumeBean);
                Log.i("ResumeDetailsActivity", "mResumeBean===" + resumeBean);
                break;
            case R.id.layout_work_experience:
            case R.id.icon5:
                ResumeSkipUtils.getResumeSkipUtils().jumpWorkExperienceActivity(this, resumeBean);
                break;
            default:
                break;
        }
    }


    /**
     * 更改已完善、待完善字段里面的状态
     */
    public void refreshCompletionStatus() {

        // Updates the five labels independently; the first three require resumeBean to be
        // non-null.
        updatePersonalStatus();

        updateJobIntentionStatus();

        updateSelfAssessmentStatus();

        updateEducationStatus();

        updateWorkStatus();

    }


    public void updatePersonalStatus() {

        // Each field goes through textOf, so null counts as empty. All four must be non-empty for
        // 完整; for example, name, phone and gender set but a null birthday yields 待完善.
        String name = textOf(resumeBean.getName());
        String phone = textOf(resumeBean.getMobile());
        String gender = textOf(resumeBean.getGender());
        String age = textOf(resumeBean.getBirthday());

        if (name.length() > 0 && phone.length() > 0 && gender.length() > 0 && age.length() > 0) {
            personalStatus.setText("完整");
        } else {
            personalStatus.setText("待完善");
        }
    }

    public void updateJobIntentionStatus() {

        // Only category, expected salary and expected workplace are checked; job_title and
        // province do not affect this label.
        String jobPosition = textOf(resumeBean.getJob_category());
        String monthlySalaryWanted = textOf(resumeBean.getSalaryWanted());
        String workplaceExpected = textOf(resumeBean.getWorkplaceExpected());

        if (jobPosition.length() > 0 && monthlySalaryWanted.length() > 0 && workplaceExpected.length() > 0) {

            jobStatus.setText("完整");
        } else {

            jobStatus.setText("待完善");
        }
    }

    public void updateSelfAssessmentStatus() {

        String selfAssessment = textOf(resumeBean.getSelfIntroduction());
        if (selfAssessment.length() > 0) {
            selfStatus.setText("完整");
        } else {
            selfStatus.setText("待完善");
        }

    }

    /**
     * Converts by string concatenation: null becomes "" and any other value its string form, so a
     * value such as 0 counts as filled.
     */
    private String textOf(Object value) {
        return value == null ? "" : value + "";
    }

    public void updateEducationStatus() {
        // A fresh EducationBean is passed as the query argument. The label depends only on whether
        // the DAO returns at least one row, not on resumeBean.
        EducationBean eb = new EducationBean();
        List<EducationBean> list = EducationDao.getEducationDao().query(this, eb);
        if (list != null && list.size() > 0) {
            eduStatus.setText("完整");
        } else {
            eduStatus.setText("待完善");
        }
    }

    public void updateWorkStatus() {

        WorkBean wb = new WorkBean();
        // Same rule as education: any returned work row marks the section complete, and a null or
        // empty list marks it 待完善.
        List<WorkBean> list = WorkExperienceDao.getWorkExperience().query(this, wb);
        if (list != null && list.size() > 0) {
            workStatus.setText("完整");
        } else {
            workStatus.setText("待完善");
        }

    }

    public void submitResume() {

        // Request code 0 goes to BaseActivity's showContent, matching the code used by the fetch
        // path.
        final int reqCode = 0;

        // The screen state is switched before the upload starts, using the exist_transparency
        // mode, whereas the fetch path here uses no_exist_transparency.
        showContent(reqCode, true, "exist_transparency");

        HashMap<String, String> paramKeyValue = buildResumeParams();

        ResumeUpdateCallback callback = new ResumeUpdateCallback(this);

        Map<String, String> paramType = new HashMap<String, String>();

        // The head image path stored in preferences is placed in the file map under headimg. A
        // missing path is sent as an empty string rather than leaving the key out.
        String picturePath = SharePreferenceUtils.getUserPhoto(this);
        if (picturePath != null) {
            paramType.put("headimg", picturePath);
            Log.i("ResumeDetailsActivity", "picturePath==" + picturePath);

        } else {
            paramType.put("headimg", "");
        }


        // Text fields and the file map are posted together; ResumeUpdateCallback holds this
        // activity to receive the result.
        NetWorkUtils.getInstance().postFile("https://passport.jobsite.example/api/updateResume", paramKeyValue, paramType, callback, this);

    }

    private HashMap<String, String> buildResumeParams() {

        HashMap<String, String> paramKeyValue = new HashMap<String, String>();

        // With resumeBean null the map stays empty, so the upload carries neither resume fields
        // nor the token.
        if (resumeBean != null) {
            if (!resumeBean.equals("")) {
                // Non-String getters are concatenated with "", so a null there becomes the literal
                // text "null". String getters such as getName are put as they are, null included.
                paramKeyValue.put("gender", resumeBean.getGender() + "");


                paramKeyValue.put("status", resumeBean.getStatus() + "");


                paramKeyValue.put("name", resumeBean.getName());


                paramKeyValue.put("degree", resumeBean.getEducation() + "");


                paramKeyValue.put("job_category", resumeBean.getJob_category());

                paramKeyValue.put("job_title", resumeBean.getJob_title());

                paramKeyValue.put("salary", resumeBean.getSalaryWanted());

                paramKeyValue.put("province", resumeBean.getProvince());

                paramKeyValue.put("city", resumeBean.getCity());

                paramKeyValue.put("introduce", resumeBean.getSelfIntroduction());

                // The token is read at submit time and added only inside the non-null branch.
                String token = TokenManager.getInstance().getToken(ResumeDetailsActivity.this);
                paramKeyValue.put("token", token);

            }
        }

        return paramKeyValue;
    }


    public void fetchResumeFromServer() {


        final int reqCode = 0;

        ResumeFetchCallback callback = new ResumeFetchCallback(this);

        Map<String, String> paramKeyValue = new HashMap<String, String>();

        String token = TokenManager.getInstance().getToken(ResumeDetailsActivity.this);

        // A stored token counts as missing when it is null, empty, or the literal text "null". In
        // that case the user gets a toast and the error state, and no request is sent.
        if (token == null || token.equals("") || token.equals("null")) {
            ToastUtils.getToast(this, "请登录").show();
            showErrorState(reqCode, true, "请登录");
            return;
        }

        // The loading state is shown only after a token is known to exist.
        showContent(reqCode, true, "no_exist_transparency");

        paramKeyValue.put("token", token);

        NetWorkUtils.getInstance().postForm("https://passport.jobsite.example/api/getResume", paramKeyValue, callback, this);

    }

    /*************************************************************
     * 网络请求回调接口，处理网络请求的成功失败,json解析
     *************************************************/

    void handleResponse(JSONResponseBean response) {


        // The response goes to a ResumeResponseCallback bound to this activity, and
        // JsonResponseTask.process handles parsing and dispatch.
        ResumeResponseCallback callback = new ResumeResponseCallback(this, response);

        JsonResponseTask task = new JsonResponseTask(response, callback);

        task.process();
    }


    public void loadLocalResume() {


        // Both branches use resume id 1. An existing table is read for that id; otherwise a
        // default resume named 我的简历 (My resume) is created with that id and saved through the DAO.
        if (ResumeDao.getResumeDao().tableIsExist(this)) {
            resumeBean = ResumeDao.getResumeDao().getResumeBean(this, 1);
        } else {
            resumeBean = new ResumeBean();
            resumeBean.setId(1);
            resumeBean.setResumeName("我的简历");
            ResumeDao.getResumeDao().save(this, resumeBean);
        }


    }

}
