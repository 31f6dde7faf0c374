/*
 * Lists locally stored resumes in a ListView and offers the same five section statuses and editor
 * shortcuts as the resume detail screen, but driven by currentResume. onCreate injects views,
 * wires clicks, creates the adapter over an empty list, reads the user id and then posts the
 * stored token to the get-resume endpoint; onResume adds nothing. loadResumes fills the adapter
 * either with every row from ResumeDao or, when the table is missing, with a single default resume
 * id 1. delete drops the table and empties the list. Submitting maps the gender text to a numeric
 * code before posting to the update-resume endpoint.
 */
package com.tordalia.tordalia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.adapter.ResumeListAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeOldActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.backlayout)
    RelativeLayout backLayout;
    @ViewInject(R.id.icon)
    ImageView backIcon;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.lv_personal)
    ListView resumeListView;
    /**
     * User id read from preferences in onCreate; no other method in this class reads it.
     */
    String userId;
    @ViewInject(R.id.resume_add)
    View addResumeButton;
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
     * Adapter and the list it shows. initAdapter starts them with an empty list, and setResumeList
     * replaces the list reference and refreshes.
     */
    ResumeListAdapter resumeAdapter;
    List<ResumeBean> resumeList;
    /**
     * Resume that the status labels, editor shortcuts and submit act on. This class assigns it
     * only in loadResumes, when the local table is missing.
     */
    ResumeBean currentResume;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.old_resume_activity, null);
        setContentView(view);
        initToLoad(view);
        // ViewUtils.inject fills the @ViewInject fields, so it must precede initViews and
        // initAdapter.
        ViewUtils.inject(this);

        initViews();

        // The adapter and its list must exist before loadResumes or delete run, since they add to,
        // replace or clear resumeList.
        initAdapter();

        userId = SharePreferenceUtils.getUid(this);

        // The server fetch starts once per creation here, not on every resume as in the detail
        // screen.
        fetchResumeFromServer();

        // errorImage, inherited from BaseActivity, is wired last with its own listener.
        errorImage.setOnClickListener(new OldResumeTitleListener(this));


    }


    /**
     * Nothing is reloaded when returning to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    public void initViews() {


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
        backLayout.setOnClickListener(this);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("简历");
        backIcon.setImageResource(R.drawable.back_white);
        backIcon.setOnClickListener(this);

    }


    /**
     * resumeList is created here, so loadResumes' add and delete's clear depend on this running
     * first.
     */
    void initAdapter() {
        resumeAdapter = new ResumeListAdapter();
        resumeAdapter.setContext(this);
        resumeList = new ArrayList<ResumeBean>();
        resumeAdapter.setData(resumeList);
        resumeListView.setAdapter(resumeAdapter);

    }


    /**
     * Replaces resumeList with the given list, hands it to the adapter and redraws. Later calls
     * such as delete's clear then act on this new list.
     */
    public void setResumeList(List<ResumeBean> list) {
        this.resumeList = list;
        resumeAdapter.setData(resumeList);
        resumeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever UIUtils.isFastClick returns true.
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
                // Editors receive currentResume as it stands, null included.
                ResumeSkipUtils.getResumeSkipUtils().skipPersonalDetailsActivity(this, currentResume);
                break;
            case R.id.layout_job_intention:
            case R.id.icon2:
                ResumeSkipUtils.getResumeSkipUtils().jumpJobIntensionActivity(this, currentResume);
                break;
            case R.id.layout_self_evaluate:
            case R.id.icon3:
                ResumeSkipUtils.getResumeSkipUtils().jumpSelfAssessmentActivity(this, currentResume);
                break;
            case R.id.layout_edu_experience:
            case R.id.icon4:
                ResumeSkipUtils.getResumeSkipUtils().jumpEducationalBackgroundActivity(this, currentResume);
                Log.i("ResumeActivity", "mResumeBean===" + currentResume);
                break;
            case R.id.layout_work_experience:
            case R.id.icon5:
                ResumeSkipUtils.getResumeSkipUtils().jumpWorkExperienceActivity(this, currentResume);
                break;
            default:
                break;
        }
    }


    /**
     * 更改已完善、待完善字段里面的状态
     */
    public void refreshCompletionStatus() {


        // The personal, job and self-assessment updaters dereference currentResume, so it must be
        // set before this is called.
        updatePersonalStatus();

        updateJobIntentionStatus();

        updateSelfAssessmentStatus();

        updateEducationStatus();

        updateWorkStatus();

    }


    public void updatePersonalStatus() {


        // All four fields must be non-empty after textOf. For example, name and phone set but a
        // null birthday gives 待完善.
        String name = textOf(currentResume.getName());
        String phone = textOf(currentResume.getMobile());
        String gender = textOf(currentResume.getGender());
        String age = textOf(currentResume.getBirthday());

        if (name.length() > 0 && phone.length() > 0 && gender.length() > 0 && age.length() > 0) {
            personalStatus.setText("完整");
        } else {
            personalStatus.setText("待完善");
        }
    }

    public void updateJobIntentionStatus() {

        // Only category, expected salary and expected workplace decide this label.
        String jobPosition = textOf(currentResume.getJob_category());
        String monthlySalaryWanted = textOf(currentResume.getSalaryWanted());
        String workplaceExpected = textOf(currentResume.getWorkplaceExpected());

        if (jobPosition.length() > 0 && monthlySalaryWanted.length() > 0 && workplaceExpected.length() > 0) {

            jobStatus.setText("完整");
        } else {

            jobStatus.setText("待完善");
        }

    }

    public void updateSelfAssessmentStatus() {


        String selfAssessment = textOf(currentResume.getSelfIntroduction());
        if (selfAssessment.length() > 0) {
            selfStatus.setText("完整");
        } else {
            selfStatus.setText("待完善");
        }
    }

    /**
     * Null becomes "" and anything else its string form, so non-String values such as numbers
     * count as filled.
     */
    private static String textOf(Object value) {
        return value == null ? "" : value + "";
    }

    public void updateEducationStatus() {

        // The label depends only on whether the DAO query with a blank EducationBean returns any
        // rows; a null or empty list gives 待完善.
        EducationBean eb = new EducationBean();
        List<EducationBean> list = EducationDao.getEducationDao().query(this, eb);

        if (list == null || list.size() <= 0) {
            eduStatus.setText("待完善");
        } else {
            eduStatus.setText("完整");
        }


    }

    public void updateWorkStatus() {

        WorkBean wb = new WorkBean();
        // Same rule for work experience: any returned row marks the section complete.
        List<WorkBean> list = WorkExperienceDao.getWorkExperience().query(ResumeOldActivity.this, wb);

        if (list == null || list.size() <= 0) {
            workStatus.setText("待完善");
        } else {
            workStatus.setText("完整");
        }

    }

    public void submitResume() {


        // Request code 0 is shared with the fetch path.
        final int reqCode = 0;

        // The screen state is switched before the upload begins, using the exist_transparency
        // mode.
        showContent(reqCode, true, "exist_transparency");

        HashMap<String, String> paramKeyValue = buildResumeParams();

        OldResumeUpdateCallback callback = new OldResumeUpdateCallback(this);

        Map<String, String> paramType = new HashMap<String, String>();

        // The stored head image path goes into the file map under headimg, and an empty string is
        // sent when none is stored.
        String picturePath = SharePreferenceUtils.getUserPhoto(this);
        if (picturePath != null) {

            paramType.put("headimg", picturePath);
            Log.i("ResumeActivity", "picturePath==" + picturePath);

        } else {

            paramType.put("headimg", "");
        }

        // Text fields and the file map are posted together; OldResumeUpdateCallback holds this
        // activity for the result.
        NetWorkUtils.getInstance().postFile("https://passport.jobsite.example/api/updateResume", paramKeyValue, paramType, callback, this);

    }


    private HashMap<String, String> buildResumeParams() {


        HashMap<String, String> paramKeyValue = new HashMap<String, String>();

        // With currentResume null the map stays empty, so neither fields nor the token are sent.
        if (currentResume != null) {

            if (!currentResume.equals("")) {


                paramKeyValue.put("name", currentResume.getName());


                paramKeyValue.put("status", currentResume.getStatus() + "");

                // getGender holds display text here. 保密 (undisclosed) is sent as 0, 男 (male) as 1
                // and 女 (female) as 2; any other value, null included, leaves the gender key out
                // of the map.
                String s = currentResume.getGender();
                Log.i("ResumeActivity", "gender" + s);

                if ("保密".equals(s)) {

                    paramKeyValue.put("gender", 0 + "");
                } else if ("男".equals(s)) {
                    paramKeyValue.put("gender", 1 + "");

                } else if ("女".equals(s)) {

                    paramKeyValue.put("gender", 2 + "");
                }


                // Education and status go through string concatenation, so a null becomes the text
                // "null"; String fields are put directly.
                paramKeyValue.put("degree", currentResume.getEducation() + "");


                paramKeyValue.put("job_category", currentResume.getJob_category());

                paramKeyValue.put("job_title", currentResume.getJob_title());

                paramKeyValue.put("salary", currentResume.getSalaryWanted());

                paramKeyValue.put("province", currentResume.getProvince());

                paramKeyValue.put("city", currentResume.getCity());

                paramKeyValue.put("introduce", currentResume.getSelfIntroduction());

                // The token is read at submit time, only when currentResume is non-null.
                String token = TokenManager.getInstance().getToken(ResumeOldActivity.this);

                paramKeyValue.put("token", token);


            }
        }

        return paramKeyValue;
    }


    public void loadResumes() {

        // When the table exists, every stored resume replaces resumeList through setResumeList and
        // currentResume is left unchanged. Without a table, a default id 1 resume named 我的简历
        // becomes currentResume and is appended to the in-memory list only, without being saved.
        if (ResumeDao.getResumeDao().tableIsExist(ResumeOldActivity.this)) {
            resumeList = ResumeDao.getResumeDao().queryAll(this);
            setResumeList(resumeList);
        } else {
            currentResume = new ResumeBean();
            currentResume.setId(1);
            currentResume.setResumeName("我的简历");
            resumeList.add(currentResume);
            setResumeList(resumeList);
        }


    }


    public void fetchResumeFromServer() {

        final int reqCode = 0;

        OldResumeFetchCallback callback = new OldResumeFetchCallback(this);
        Map<String, String> paramKeyValue = new HashMap<String, String>();

        String token = TokenManager.getInstance().getToken(ResumeOldActivity.this);

        // A token that is null, empty or the literal text "null" counts as missing. The user then
        // gets a toast and the error state, and no request is sent.
        if (token == null || token.equals("") || token.equals("null")) {
            ToastUtils.getToast(this, "请登录").show();
            showErrorState(reqCode, true, "请登录");
            return;
        }

        // Unlike the detail screen, this fetch uses the exist_transparency mode.
        showContent(reqCode, true, "exist_transparency");

        paramKeyValue.put("token", token);

        NetWorkUtils.getInstance().postForm("https://passport.jobsite.example/api/getResume", paramKeyValue, callback, this);

    }

    /*************************************************************
     * 网络请求回调接口，处理网络请求的成功失败, json解析
     ********************************************************/

    void handleResponse(JSONResponseBean response) {


        // OldResumeResponseCallback is bound to this activity and the response, and
        // JsonResponseTask.process drives parsing and dispatch.
        OldResumeResponseCallback callback = new OldResumeResponseCallback(this, response);
        JsonResponseTask task = new JsonResponseTask(response, callback);
        task.process();
    }


    public void delete() {

        // Drops the whole local resume table when it exists, then empties resumeList and redraws
        // the list; currentResume is not cleared.
        if (ResumeDao.getResumeDao().tableIsExist(ResumeOldActivity.this))
            ResumeDao.getResumeDao().deleteTable(ResumeOldActivity.this);

        resumeList.clear();
        resumeAdapter.notifyDataSetChanged();

    }


}
