/*
 * A form for one work-experience entry of a resume. onCreate takes the resume, the entry and a
 * position from the Intent, then fills the text fields from the entry. save() checks the five
 * fields, writes them into the entry and posts it to the server as an "edit" or "new" action.
 * Which action is used depends on the resume's stored work list and on the position. The time and
 * salary choices go through listener and dialog classes, each of which receives this activity.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.bean.WorkBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.wheel.widget.dialog.WheelPickerDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkExperienceDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the Intent extra names. KEY_WORK_BEAN matches the literal "intentValue" that
     * onCreate reads the entry from, while onCreate reads the resume and the position under
     * literal keys of its own.
     */
    public static final String KEY_IS_INTENT_UPDATE = "is_intent_update";
    public static final String KEY_WORK_BEAN = "intentValue";
    @ViewInject(R.id.et_company)
    EditText etCompany;
    @ViewInject(R.id.et_job)
    EditText etJob;
    @ViewInject(R.id.start_time_layout)
    RelativeLayout startTimeLayout;
    @ViewInject(R.id.start_time)
    TextView startTime;
    @ViewInject(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @ViewInject(R.id.end_time)
    TextView endTime;
    @ViewInject(R.id.salary_layout)
    RelativeLayout salaryLayout;
    @ViewInject(R.id.salary)
    TextView salary;
    @ViewInject(R.id.menu_icon_frame_view)
    RelativeLayout backLayout;
    @ViewInject(R.id.menu_icon)
    ImageView backImage;
    @ViewInject(R.id.title)
    TextView titleText;
    @ViewInject(R.id.right_txt)
    TextView saveButton;
    @ViewInject(R.id.label_company)
    TextView labelCompany;
    @ViewInject(R.id.label_job)
    TextView labelJob;
    @ViewInject(R.id.label_start_time)
    TextView labelStartTime;
    @ViewInject(R.id.label_end_time)
    TextView labelEndTime;
    @ViewInject(R.id.label_salary)
    TextView labelSalary;

    /**
     * This is the single entry on screen. fillData reads from it, save() writes into it and
     * postWorkExperience sends it, so it must be non-null before onCreate reaches fillData.
     */
    WorkBean workBean;
    int position;
    ResumeBean resumeBean;
    /**
     * It is filled only in save() from the resume's JSON, and whether it ends up null helps pick
     * "edit" or "new".
     */
    List<WorkBean> workList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.activity_work_experience_detail, null);
        setContentView(v);
        initToLoad(v);
        // Injection comes after setContentView so the @ViewInject fields can find their views.
        // initViews and fillData need those fields, and fillData also needs workBean, so the
        // extras are read before either runs.
        ViewUtils.inject(this);
        resumeBean = (ResumeBean) getIntent().getParcelableExtra("resume_bean");
        workBean = getIntent().getParcelableExtra("intentValue");
        // With no position extra the default 100000 is not below the 10000 bound in save(), so
        // such an entry is always posted as new.
        position = getIntent().getIntExtra("position", 100000);
        initViews();
        fillData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initViews() {
        labelCompany.setText("公司名称");
        labelJob.setText("职位名称");
        etCompany.setHint("请输入公司名称");
        etJob.setHint("请输入职位");
        labelStartTime.setText("入职时间");
        labelEndTime.setText("离职时间");
        labelSalary.setText("薪资");

        backImage.setImageResource(R.drawable.menu_icon);
        titleText.setText("工作经历");
        saveButton.setText("保存");
        bindListeners();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // salaryLayout gets a listener here and again below. A View keeps only one click listener,
        // so the SalaryClickListener set last is the one that runs.
        salaryLayout.setOnClickListener(this);
        salary.setOnClickListener(this);
        saveButton.setOnClickListener(new SaveClickListener(this));
        startTimeLayout.setOnClickListener(new CompanyClickListener(this));
        endTimeLayout.setOnClickListener(new EndTimeClickListener(this));
        salaryLayout.setOnClickListener(new SalaryClickListener(this));
    }

    /**
     * The five fields are checked in order, and the first empty one shows a toast and returns with
     * workBean unchanged. Only when all are filled are they written into workBean, with the salary
     * text first converted by NetDataChange.uploadingPayData.
     */
    void save() {
        String company = "" + etCompany.getText();
        String job = "" + etJob.getText();
        String start = "" + startTime.getText();
        String end = "" + endTime.getText();
        String pay = "" + salary.getText();
        if (TextUtils.isEmpty(company)) {
            ToastUtils.getToast(this, "名字为空").show();
            return;
        } else if (TextUtils.isEmpty(job)) {
            ToastUtils.getToast(this, "职位为空").show();
            return;
        } else if (TextUtils.isEmpty(start)) {
            ToastUtils.getToast(this, "开始时间为空").show();
            return;
        } else if (TextUtils.isEmpty(end)) {
            ToastUtils.getToast(this, "结束时间为空").show();
            return;
        } else if (TextUtils.isEmpty(pay)) {
            ToastUtils.getToast(this, "薪资为空").show();
            return;
        }
        String payResult = NetDataChange.uploadingPayData(pay);
        workBean.setCompany(company);
        workBean.setEndTime(end);
        workBean.setSalary(payResult);
        workBean.setStartTime(start);
        workBean.setJob(job);
        // Example: position 2 with a stored list gives "edit" with the entry's id. Position
        // 100000, or a list that is absent, empty or the text "null", gives "new" with an empty
        // id.
        String ailsJson = resumeBean.getWorkExperience();
        if (ailsJson != null && !ailsJson.equals("") && !ailsJson.equals("null")) {
            workList = JSON.parseArray(ailsJson, WorkBean.class);
        }
        if (workList != null && position < 10000) {
            postWorkExperience(workBean, "edit", workBean.getId());
        } else {
            if (workList == null) {
                workList = new ArrayList<WorkBean>();
            }
            postWorkExperience(workBean, "new", "");
        }
    }

    /**
     * The stored salary must be a decimal integer string, because Integer.parseInt throws on
     * anything else. An empty salary leaves the salary field blank.
     */
    void fillData() {
        etCompany.setText("" + workBean.getCompany());
        etJob.setText("" + workBean.getJob());
        startTime.setText("" + workBean.getStartTime());
        endTime.setText("" + workBean.getEndTime());
        String pay = "";
        if (!TextUtils.isEmpty(workBean.getSalary())) {
            pay = NetDataChange.netPayData(Integer.parseInt(workBean.getSalary()));
        }
        salary.setText("" + pay);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and its frame close the screen. The salary text view also sends its
        // clicks here but matches no case.
        switch (v.getId()) {
            case R.id.menu_icon_frame_view:
            case R.id.menu_icon:
                finish();
                break;
        }
    }

    /**
     * 薪资选择
     */
    final void showSalaryDialog() {
        // The item picked from pay_array is handled by SalaryPickerCallback, which is given this
        // activity.
        MaterialDialog.Builder pay = new MaterialDialog.Builder(this);
        pay.title("请选择薪资").items(R.array.pay_array).itemsCallback(new SalaryPickerCallback(this)).build().show();
    }

    /**
     * 开始时间，结束时间的选择
     */
    final void showWheelPicker(View v, TextView wv, String flag, WorkBean workBean) {
        // The dialog gets the TextView that shows the picked time, the bean and the flag, then
        // opens anchored to v.
        WheelPickerDialog wheel = new WheelPickerDialog(this);
        wheel.setTarget(wv, workBean, flag);
        wheel.showAt(v);
    }

    /**
     * The "title" parameter carries the job. "salary" is sent from getSalaryIndex, the salary code
     * stored by setSalary.
     */
    private void postWorkExperience(WorkBean workBean, String operation, String id){
        showContent(0, true,"exist_transparency");
        Log.i("WorkExperienceDetail", "mWorkBean==" + this.workBean);
        String token = TokenManager.getInstance().getToken(this);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("action", operation);
        param.put("token", token);
        // id is the entry's own id for "edit" and empty for "new".
        param.put("id", id);
        param.put("startTime", workBean.getStartTime());
        param.put("endTime", workBean.getEndTime());
        param.put("company", workBean.getCompany());
        param.put("title", workBean.getJob());
        param.put("salary", workBean.getSalaryIndex());
        // keep the token out of the log
        HashMap<String, String> loggedParam = new HashMap<String, String>(param);
        loggedParam.remove("token");
        Log.i("WorkExperienceDetail", "params==" + loggedParam);
        // The server's reply goes to UpdateWorkCallback, which is built on this activity.
        UpdateWorkCallback callback = new UpdateWorkCallback(this);
        NetWorkUtils.getInstance().postForm("https://passport.example/api/updateWorkexp", param, callback, this);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        }
        return super.onTouchEvent(event);
    }
}
