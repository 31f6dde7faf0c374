/*
 * Shows and edits the job-intention part of a resume that arrives as the "resume_bean" extra.
 * initEvent turns the bean's category, place, salary, status and education codes into display text
 * through NetDataChange. Row clicks open a list dialog or start ProvinceActivity or
 * ProfessionActivity with the same bean. onRestart re-reads the resume stored under id 1 in
 * ResumeDao and redraws the rows. Saving treats the displayed texts as the current values:
 * uploadData converts them back to codes, writes them into the bean and stores it, and then the
 * details page opens with that bean.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.ResumeSkipUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

/**
 * 求职意向
 */

public class JobIntensionActivity extends Activity implements View.OnClickListener {

    /**
     * 头部返回按钮
     */
    @ViewInject(R.id.head_back_view)
    RelativeLayout backLayout;

    /**
     * 返回图标
     */
    @ViewInject(R.id.click_back_image)
    ImageView backIcon;

    /**
     * 职位类别布局
     */
    @ViewInject(R.id.job_position_layout)
    RelativeLayout professionLayout;

    /**
     * 工作地点布局
     */
    @ViewInject(R.id.work_place_layout)
    RelativeLayout workplaceLayout;

    /**
     * 薪资布局
     */
    @ViewInject(R.id.salary_layout)
    RelativeLayout salaryLayout;

    /**
     * 工作状态布局
     */
    @ViewInject(R.id.work_status_layout)
    RelativeLayout statusLayout;

    /**
     * 学历布局
     */
    @ViewInject(R.id.education_layout1)
    RelativeLayout educationLayout;

    /**
     * 头部标题
     */
    @ViewInject(R.id.title_tv)
    TextView titleText;

    /**
     * 头部保存按钮
     */
    @ViewInject(R.id.right_title_tv)
    TextView saveText;

    /**
     * 职位类别
     */
    @ViewInject(R.id.job_position_content)
    TextView jobCategoryText;

    /**
     * 工作地点
     */
    @ViewInject(R.id.work_place_content)
    TextView workplaceText;

    /**
     * 薪资
     */
    @ViewInject(R.id.salary_tv)
    TextView salaryText;

    /**
     * 工作状态
     */
    @ViewInject(R.id.work_status)
    TextView statusText;

    /**
     * 学历
     */
    @ViewInject(R.id.education_tv)
    TextView educationText;

    /**
     * 简历对象
     */
    ResumeBean resume;

    /**
     * 上下文
     */
    Context context;

    /**
     * setContentView must come before ViewUtils.inject, and inject must come before initViews,
     * because the annotated fields stay null until the layout exists and is injected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_intension_layout);
        ViewUtils.inject(this);
        context = this;

        // The extra must be present: getParcelableExtra returns null when it is missing, and
        // initEvent dereferences resume straight away.
        resume = getIntent().getParcelableExtra("resume_bean");
        Log.i("JobIntensionActivity", "mResumeBean===" + resume);

        initViews();
        initEvent();

    }

    /**
     * On return from a picker screen this takes any copy ResumeDao holds under id 1 and falls back
     * to the current bean when there is none, then redraws every row from it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ResumeBean savedResume = ResumeDao.getResumeDao().getResumeBean(this, 1);
        if(savedResume != null){
            this.resume = savedResume;
        }
        initEvent();
    }

    /**
     * 初始化控件
     */
    void initViews(){
        // Both back views, the save text and all five rows share this activity as their listener,
        // and onClick tells them apart by view id.
        backIcon.setImageResource(R.mipmap.return_);
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
        saveText.setText("保存");
        titleText.setText("求职意向");
        saveText.setTextColor(Color.WHITE);

        professionLayout.setOnClickListener(this);
        workplaceLayout.setOnClickListener(this);
        salaryLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that UIUtils.isFastClick flags are dropped entirely, so a double tap cannot open
        // two dialogs or save twice.
        if (!UIUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.head_back_view:
                case R.id.click_back_image:
                    finish();
                    break;
                case R.id.job_position_layout:
                    //跳转到行业分类选择页面
                    openProfession();
                    break;
                case R.id.work_place_layout:
                    //选择地点
                    refreshViews();
                    break;
                case R.id.salary_layout:
                    //薪资点击弹框
                    showSalaryDialog();
                    break;
                case R.id.work_status_layout:
                    //工作状态弹窗
                    showStatusDialog();
                    break;
                case R.id.education_layout1:
                    //学历点击弹窗
                    showEducationDialog();
                    break;
                case R.id.right_title_tv:
                    //保存
                    uploadData();
                    //跳转到简历详情页
                    ResumeSkipUtils.getResumeSkipUtils().jumpResumeDetailsActivity(this, resume);
                    break;
            }
        }
    }
    /**
     * 显示学历弹框
     */
    private void showEducationDialog() {
        // The choices come from R.array.education, and EducationSelectListener receives this
        // activity so it can act on the selection.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("请选择学历")
                .items(R.array.education)
                .itemsCallback(new EducationSelectListener(this))
                .build().show();
    }

    /**
     * 跳转到省市列表页面
     */
    public void refreshViews(){
        // This passes the current bean along with the tag "Job_Intension" under the key
        // "come_who".
        Intent intent = new Intent(JobIntensionActivity.this,ProvinceActivity.class);
        intent.putExtra("resume_bean",resume);
        intent.putExtra("come_who","Job_Intension");
        startActivity(intent);
    }

    /**
     * 跳转到行业分类页面
     */
    public void openProfession(){
        Intent intent = new Intent(JobIntensionActivity.this,ProfessionActivity.class);
        intent.putExtra("resume_bean",resume);
        // The same tag is sent here under the key "profession", not "come_who".
        intent.putExtra("profession","Job_Intension");
        startActivity(intent);
    }

    /**
     * 显示薪资弹框
     */
    public void showSalaryDialog(){
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("请选择薪资")
                .items(R.array.salarys_data)
                .itemsCallback(new SalarySelectListener(this))
                .build().show();
    }

    /**
     * 显示工作状态弹框
     */
    public void showStatusDialog(){
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("工作状态")
                .items(R.array.job_positions)
                .itemsCallback(new StatusSelectListener(this))
                .build().show();
    }

    /**刷新UI数据*/
    public void initEvent(){
        // Concatenating with "" turns a null place into the text "null", which is why the test
        // below also checks for "null"; the != null part is always true for that value.
        String category = resume.getJob_category();
        String workplaceExpected = resume.getWorkplaceExpected() + "";
        // The salary must be a decimal integer string, because parseInt throws
        // NumberFormatException on null or on non-numeric text.
        int salana_wanted = Integer.parseInt(resume.getSalaryWanted());
        int status = resume.getStatus();
        int education = resume.getEducation();

        if (category != null && !category.equals("") && !category.equals("null")) {
            jobCategoryText.setText(category);
        }else{
            jobCategoryText.setText("暂无");
        }
        if (workplaceExpected != null && !workplaceExpected.equals("") && !workplaceExpected.equals("null")) {
            workplaceText.setText(workplaceExpected);
        }else {
            workplaceText.setText("暂无");
        }
        // Codes outside the accepted range fall back to code 0, so a salary of 9 shows
        // netPayData(0). The same applies to status (0 to 4) and education (0 to 5).
        if(salana_wanted >= 0 && salana_wanted <= 6){
            String salany = NetDataChange.netPayData(salana_wanted);
            salaryText.setText(salany);
        }else{
            String salany = NetDataChange.netPayData(0);
            salaryText.setText(salany);
        }
        if(status >= 0 && status <=4){
            String statuser = NetDataChange.netPositionData(status);
            statusText.setText(statuser);
        }else{
            String statuser = NetDataChange.netPositionData(0);
            statusText.setText(statuser);
        }
        if(education >= 0 && education <= 5){
            String educat = NetDataChange.netEducation(education);
            educationText.setText(educat);
        }else {
            String educat = NetDataChange.netEducation(0);
            educationText.setText(educat);
        }
    }

    /**上传数据*/
    public void uploadData(){
        String category = jobCategoryText.getText() + "";
        String workplaceExpected = workplaceText.getText() + "";
        String salana_wanted = salaryText.getText() + "";
        String status = statusText.getText() + "";
        String education = educationText.getText() + "";

        // Each display string is mapped back to a code string, and each code must parse as an int
        // for the lines below to work.
        String payData = NetDataChange.uploadingPayData(salana_wanted);
        String positionData = NetDataChange.uploadingPositionData(status);
        String educationData = NetDataChange.uploadingEducationData(education);

        // Parsing and re-appending normalises the code, so a result of "05" is stored as "5".
        resume.setSalaryWanted(Integer.parseInt(payData)+"");
        resume.setEducation(Integer.parseInt(educationData));
        resume.setStatus(Integer.parseInt(positionData));
        // Category and place are stored exactly as displayed, so the placeholder 暂无 is saved as
        // text when nothing was chosen.
        resume.setJob_category(category);
        resume.setWorkplaceExpected(workplaceExpected);

        // The bean is changed in place and then written through ResumeDao, so the same object is
        // what gets passed on to the details page.
        ResumeDao.getResumeDao().alter(this,resume);
    }

}
