/*
 * Edits one education entry of a resume and sends it to the server. onCreate injects the annotated
 * views and reads the entry, the resume and a position from the launching Intent. It then lets
 * initViews wire the click handlers and showEducation fill the form. Degree is picked from a
 * MaterialDialog list and the dates through picker listeners. The save button runs save, which
 * checks every field, copies the form into the entry and calls postEducation, and the position
 * decides whether the request is an edit of an existing entry or a new one.
 */
package com.tordalia.tordalia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.EducationBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.tordalia.tordalia.wheel.widget.dialog.WheelPickerDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EducationDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.school_editText)
    EditText schoolEdit;
    @ViewInject(R.id.major_editText)
    EditText majorEdit;
    @ViewInject(R.id.start_time_holder)
    RelativeLayout startTimeLayout;
    @ViewInject(R.id.start_time_text)
    TextView startTimeText;
    @ViewInject(R.id.end_time_holder)
    RelativeLayout endTimeLayout;
    @ViewInject(R.id.end_time_text)
    TextView endTimeText;
    @ViewInject(R.id.degree_holder)
    RelativeLayout degreeLayout;
    @ViewInject(R.id.degree_text)
    TextView degreeText;
    @ViewInject(R.id.layer_back)
    RelativeLayout backLayout;
    @ViewInject(R.id.layer_back_icon)
    ImageView backIcon;
    @ViewInject(R.id.layer_title)
    TextView titleText;
    @ViewInject(R.id.layer_tool_save)
    TextView saveText;
    /**
     * Resume passed in under "resume_bean"; save reads its educational experience JSON from here.
     */
    ResumeBean resumeBean;
    /**
     * Entry being edited, read from the "educationBean" extra; save writes the form values back
     * into this same object before posting it.
     */
    EducationBean educationBean;
    List<EducationBean> educationBeanList;
    /**
     * Index from the "position" extra, defaulting to 100000 when the extra is absent; save treats
     * only Integer.MAX_VALUE as a new entry.
     */
    int position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root= View.inflate(this, R.layout.activity_education_detail, null);
        setContentView(root);
        initToLoad(root);
        // ViewUtils.inject fills the @ViewInject fields, so it has to run before initViews and
        // showEducation touch any of them.
        ViewUtils.inject(this);
        educationBean=getIntent().getParcelableExtra("educationBean");
        resumeBean=getIntent().getParcelableExtra("resume_bean");
        position=getIntent().getIntExtra("position",100000);
        initViews();
        showEducation();
    }

    /**
     * 初始化控件
     */
    void initViews() {
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
        degreeLayout.setOnClickListener(this);
        degreeText.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.back_icon);
        titleText.setText("教育背景");
        saveText.setText("保存");
        titleText.setTextColor(Color.WHITE);
        // The two date rows get their own listener objects holding this activity instead of going
        // through onClick.
        startTimeLayout.setOnClickListener(new StartTimePickerListener(this));
        endTimeLayout.setOnClickListener(new EndTimePickerListener(this));
    }

    /**
     * 显示教育背景
     */
    void showEducation() {
        schoolEdit.setText(""+ educationBean.getSchool());
        majorEdit.setText(""+ educationBean.getMajor());
        startTimeText.setText(""+ educationBean.getStartTime());
        endTimeText.setText(""+ educationBean.getEndTime());
        // The degree is stored as a numeric string; it is shown only when it is non-empty and not
        // the text "null", and NetDataChange.netEducation turns the parsed number into its display
        // label.
        String degree= educationBean.getDegree();
        if((degree!=null)&&!degree.equals("")&&!degree.equals("null")){
            degreeText.setText(NetDataChange.netEducation(Integer.parseInt(educationBean.getDegree())));
        }
    }

    /**
     * 保存教育经历信息
     */
    void save() {
        String school=""+schoolEdit.getText();
        String major=""+majorEdit.getText();
        String startTime=""+startTimeText.getText();
        String endTime=""+endTimeText.getText();
        String degree=""+degreeText.getText();
        // Checks run in field order and stop at the first empty field, so each tap shows one
        // toast; with both school and major empty, only the school message appears.
        if(TextUtils.isEmpty(school)){
            ToastUtils.getToast(this,"学校为空").show();
        }else if(TextUtils.isEmpty(major)){
            ToastUtils.getToast(this,"专业为空").show();
        }else if(TextUtils.isEmpty(startTime)){
            ToastUtils.getToast(this,"开始时间为空").show();
        }else if(TextUtils.isEmpty(endTime)){
            ToastUtils.getToast(this,"结束时间为空").show();
        }else if(TextUtils.isEmpty(degree)){
            ToastUtils.getToast(this,"学位为空").show();
        }else{
            // The displayed degree label is turned back into its stored form by
            // NetDataChange.uploadingEducationData before the entry is posted.
            educationBean.setDegree(NetDataChange.uploadingEducationData(degree));
            educationBean.setEndTime(endTime);
            educationBean.setMajor(major);
            educationBean.setSchool(school);
            educationBean.setStartTime(startTime);
            String educationExperienceString=resumeBean.getEducationalExperience();
            // The resume's education JSON is parsed into educationBeanList only when it holds real
            // content; an empty string or the text "null" leaves the list unchanged.
            if((educationExperienceString!=null)&&!educationExperienceString.equals("")&&!educationExperienceString.equals("null")){
                educationBeanList = JSON.parseArray(educationExperienceString, EducationBean.class);
            }
            // Any position below Integer.MAX_VALUE, including the default 100000, posts an edit
            // with the entry's own id; only a position of exactly Integer.MAX_VALUE posts a new
            // entry with an empty id.
            if(position<Integer.MAX_VALUE) {
                postEducation(educationBean, "edit",educationBean.getId());
            }else {
                if(educationBeanList==null){
                    educationBeanList=new ArrayList<>();
                }
                postEducation(educationBean,"new","");
            }
        }
    }


    /**
     * 显示滚轮选择器
     * @param view 控件
     */
    final void showWheelPicker(View view, TextView degreeText,String jsonFileName,EducationBean experience) {
        // Builds a wheel picker bound to the given text view and entry, with its choices named by
        // the JSON file name, and shows it anchored on the given view.
        WheelPickerDialog wheelPickerDialog = new WheelPickerDialog(this);
        wheelPickerDialog.setup(degreeText, experience, jsonFileName);
        wheelPickerDialog.show(view);
    }

    @Override
    public void onClick(View v) {
        // Taps for which UIUtils.isFastClick returns true are ignored entirely.
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.degree_holder:
                case R.id.degree_text:
                    showDegreePicker();
                    break;
                case R.id.layer_back:
                case R.id.layer_back_icon:
                    finish();
                    break;
                case R.id.layer_tool_save:
                    save();
                    break;
                default:break;
            }
        }
    }

    /**
     * 显示学历选择器
     */
    private void showDegreePicker() {
        // Choices come from the degree string array resource; DegreePickerListener, holding this
        // activity, receives the picked item.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("请选择学历")
                .items(R.array.degree)
                .itemsCallback(new DegreePickerListener(this))
                .build()
                .show();
    }

    /**
     * 上传教育经历信息
     */
    private void postEducation(EducationBean educationBean,String action,String id) {
        // showContent is called before the token lookup and the request; EducationUploadCallback,
        // holding this activity, receives the reply.
        showContent(0, true, "exist_transparency");
        String token= TokenManager.getInstance().getToken(this);
        // Form fields: action is "edit" or "new", id is empty for a new entry, and degree is sent
        // as the entry's degree index rather than its text.
        Map<String, String> params = new HashMap<>();
        params.put("action",action);
        params.put("token", token);
        params.put("id", id);
        params.put("startTime", educationBean.getStartTime());
        params.put("endTime", educationBean.getEndTime());
        params.put("school", educationBean.getSchool());
        params.put("major", educationBean.getMajor());
        params.put("degree", "" + educationBean.getDegreeIndex());
        Log.i("EducationDetailActivity", "action==" + action + ", id==" + id);
        EducationUploadCallback workUploadCallback = new EducationUploadCallback(this);
        NetWorkUtils.getInstance().postForm("https://passport.portal.example/api/updateEducation", params, workUploadCallback,this);
    }
}
