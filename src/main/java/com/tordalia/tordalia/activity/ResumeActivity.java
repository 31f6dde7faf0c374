/*
 * Shows and edits the user's resume: it downloads the resume from the server, fills the header and
 * basic fields, and lists work and education entries parsed from JSON strings held inside the
 * resume. Edits to name, salary, degree and status update the in-memory resumeBean and write it to
 * ResumeDao as row 1, while the privacy switch writes through updataPrivate; onRestart reads row 1
 * back when the user returns from another screen. Deleting an entry posts to the server, replaces
 * resumeBean with the resume it returns and rebuilds both lists. The save button posts the fields
 * as shown on screen plus the avatar path, stores the returned resume as row 1 and closes the
 * screen.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.adapter.EducationAdapter2;
import com.tordalia.tordalia.adapter.WorkAdapter2;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.EducationBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.bean.WorkBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.ui.ListViewForScrollView;
import com.tordalia.tordalia.ui.SwitchButton;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views marked with ViewInject are bound by ViewUtils.inject in onCreate, so none of them may
     * be touched before that call.
     */
    @ViewInject(R.id.button_a2)
    Button saveButton;
    @ViewInject(R.id.resume_private_swutch)
    SwitchButton privacySwitch;

    /**
     * Set in onCreate; the list item click handlers use it to build their intents.
     */
    private Context context;
    /**
     * The resume being edited. Every resume taken from a server response is given id 1 before it
     * is kept, so it matches the single local row that ResumeDao reads and writes.
     */
    ResumeBean resumeBean;
    /**
     * Only the privacy switch listener writes this (true when unchecked), and buildResumeParams
     * only logs it; the value actually sent comes from resumeBean.getIs_private().
     */
    boolean isPublic;
    WorkAdapter2 workAdapter;
    /**
     * Replaced by a fresh list on each parseExperiences call. The item click handlers index into
     * it by row position, so it has to be the same list the work adapter shows.
     */
    List<WorkBean> workList;
    EducationAdapter2 educationAdapter;
    List<EducationBean> educationList;
    /**
     * Raw educational experience JSON last read from resumeBean in parseExperiences.
     */
    String educationJson;
    /**
     * Created once in onCreate and reused by every buildResumeParams call, which overwrites the
     * same keys each time.
     */
    HashMap<String, String> resumeParams;
    /**
     * Callback of the most recent showInputDialog call; the positive button handler uses its own
     * captured copy.
     */
    InputCallback inputCallback;
    /**
     * Edit box and positive button of the most recent input dialog; the text watcher turns
     * positiveButton on or off as the box's content changes.
     */
    EditText dialogEditText;

    View positiveButton;

    @ViewInject(R.id.resume_back_button)
    ImageView backButton;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.resume_title)
    TextView titleText;

    @ViewInject(R.id.sex_icon)
    CircleImageView avatarImage;
    @ViewInject(R.id.resume_user_name)
    TextView userNameText;
    @ViewInject(R.id.resume_sex)
    TextView genderText;
    @ViewInject(R.id.profession_tv)
    TextView jobText;

    @ViewInject(R.id.preview_set)
    TextView settingsText;
    @ViewInject(R.id.self_assessment_tv)
    TextView selfAssessmentText;
    @ViewInject(R.id.self_introduction)
    TextView introductionText;
    @ViewInject(R.id.salary_layout)
    RelativeLayout salaryLayout;
    @ViewInject(R.id.salary_select_tv)
    TextView salaryText;
    @ViewInject(R.id.basic_layout)
    RelativeLayout nameLayout;
    @ViewInject(R.id.basic_user_name)
    TextView nameText;
    @ViewInject(R.id.education_layout)
    RelativeLayout educationLayout;
    @ViewInject(R.id.resume_education)
    TextView educationText;
    @ViewInject(R.id.profession_layout)
    RelativeLayout professionLayout;
    @ViewInject(R.id.profession_select_tv)
    TextView jobTitleText;
    @ViewInject(R.id.work_place_layout)
    RelativeLayout provinceLayout;
    @ViewInject(R.id.province_select_tv)
    TextView cityText;
    @ViewInject(R.id.work_status_layout)
    RelativeLayout statusLayout;
    @ViewInject(R.id.work_status_select_tv)
    TextView statusText;
    @ViewInject(R.id.add_education_im)
    ImageView addEducationButton;
    @ViewInject(R.id.resume_education_list)
    ListViewForScrollView educationListView;
    @ViewInject(R.id.add_work_im)
    ImageView addWorkButton;
    @ViewInject(R.id.resume_workexp_list)
    ListViewForScrollView workListView;

    /**
     * Raw work experience JSON last read from resumeBean; starts empty until parseExperiences
     * runs.
     */
    String workExperienceJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // base_loding is inflated as the root and handed to initToLoad, which the inherited
        // showContent and errorImage calls depend on.
        View rootView = LayoutInflater.from(this).inflate(R.layout.base_loding, null);
        setContentView(rootView);
        // Must run before setupViews and the listeners below, because they all call methods on
        // injected views.
        ViewUtils.inject(this);
        initToLoad(rootView);
        context = this;
        setupViews();
        // Created before fetchResume so buildResumeParams always finds a map, even if saving
        // happens before a response arrives.
        resumeParams = new HashMap<String, String>();
        fetchResume();//获取数据
        // Tapping the error image retries the same download, for example after a network failure.
        errorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchResume();
            }
        });
        // Checked means private and unchecked means public: checking stores is_private 2 on the
        // bean and in ResumeDao, unchecking stores 1. fillViews sets the switch the same way, from
        // is_private 1 to unchecked and anything else to checked.
        privacySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isPublic = false;
                    resumeBean.setIs_private(2);
                    // Only the privacy column of the local row is changed here, using the bean's
                    // id, which is 1 after any server load.
                    ResumeDao.getResumeDao().updataPrivate(ResumeActivity.this, resumeBean.getId(), "2");
                } else {
                    isPublic = true;
                    resumeBean.setIs_private(1);
                    ResumeDao.getResumeDao().updataPrivate(ResumeActivity.this, resumeBean.getId(), "1");
                }
            }
        });
        setItemListeners();
    }

    /**
     * Routes every tappable view in the form to onClick, which tells them apart by view id.
     */
    void setupViews() {
        backButton.setImageResource(R.drawable.return_ic);
        backButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("我的简历");
        settingsText.setOnClickListener(this);
        salaryLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        addEducationButton.setOnClickListener(this);
        addWorkButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        selfAssessmentText.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        professionLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
    }

    /**
     * Rebuilds both lists from the JSON strings in resumeBean, then creates each adapter the first
     * time and afterwards hands it the new list. setData is needed because parseExperiences swaps
     * in new list objects, so an adapter keeping the old reference would go on showing stale rows.
     */
    void refreshAdapters() {
        parseExperiences();
        if (workAdapter == null) {
            workAdapter = new WorkAdapter2(ResumeActivity.this, workList);
            workAdapter.setResumeBean(resumeBean);
            workListView.setAdapter(workAdapter);
        } else {
            workAdapter.setResumeBean(resumeBean);
            workAdapter.setData(workList);
            workAdapter.notifyDataSetChanged();
        }
        if (educationAdapter == null) {
            educationAdapter = new EducationAdapter2(ResumeActivity.this, educationList);
            educationAdapter.setResumeBean(resumeBean);
            educationListView.setAdapter(educationAdapter);
        } else {
            educationAdapter.setResumeBean(resumeBean);
            educationAdapter.setData(educationList);
            educationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tapping a row opens its detail screen with the entry, its 0-based position and the whole
     * resume; a long press asks whether to delete it. The position indexes workList or
     * educationList, so these lists must line up with the adapter rows.
     */
    void setItemListeners() {
        workListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkBean workBean = workList.get(position);
                Intent intent = new Intent(context, WorkExperienceDetailActivity.class);
                intent.putExtra("intentValue", workBean);
                intent.putExtra("position", position);
                intent.putExtra("resume_bean", resumeBean);
                startActivity(intent);
            }
        });
        educationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EducationBean educationBean = educationList.get(position);
                Intent intent = new Intent(context, EducationDetailActivity.class);
                intent.putExtra("educationBean", educationBean);
                intent.putExtra("position", position);
                intent.putExtra("resume_bean", resumeBean);
                startActivity(intent);
            }
        });
        workListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                WorkBean workBean = workList.get(position);
                delete(position, "delete_work", null, workBean);
                // Returning true consumes the long press, so a normal click is not also fired for
                // the same row.
                return true;
            }
        });
        educationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EducationBean educationBean = educationList.get(position);
                delete(position, "delete_state", educationBean, null);
                return true;
            }
        });
    }

    /**
     * 删除对话框
     */
    public void delete(final int position, final String state, final EducationBean educationBean, final WorkBean workBean) {
        // The state string picks the entry type: "delete_state" means education and anything else
        // means work. Only the bean for that type is non-null, so the other one must not be read;
        // for example delete(2, "delete_work", null, work) shows the work entry's company name.
        String model = "";
        if (state.equals("delete_state")) {
            model = model + educationBean.getSchool();
        } else {
            model = model + workBean.getCompany();
        }
        // Nothing is sent to the server until the user confirms; cancelling just closes the
        // dialog.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("").content("是否删除:" + model + " ?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction which) {
                        if (state.equals("delete_state")) {
                            deleteEducation(educationBean, position);
                        } else {
                            deleteWork(workBean, position);
                        }
                    }
                }).build().show();
    }

    //删除教育经历
    private void deleteEducation(EducationBean educationBean, final int position) {
        // Puts the shared loading layout into its "exist_transparency" state while the request is
        // running.
        showContent(0, true, "exist_transparency");
        String userTokenStr = TokenManager.getInstance().getToken(this);
        // The server takes the whole education record along with action=delete; degree goes up as
        // its index turned into a string, for example index 3 is sent as "3".
        HashMap deparmet = new HashMap<>();
        deparmet.put("action", "delete");
        deparmet.put("token", userTokenStr);
        deparmet.put("id", educationBean.getId());
        deparmet.put("startTime", educationBean.getStartTime());
        deparmet.put("endTime", educationBean.getEndTime());
        deparmet.put("school", educationBean.getSchool());
        deparmet.put("major", educationBean.getMajor());
        deparmet.put("degree", educationBean.getDegreeIndex() + "");
        Response.OK okListener = new Response.OK() {
            @Override
            public void ok(String response) {
                // The outer callback receives the raw body; JsonResponseTask then hands the inner
                // callback a response string that is checked for emptiness and parsed as the
                // updated resume.
                JSONResponseBean bean = JSON.parseObject(response, JSONResponseBean.class);
                new JsonResponseTask(bean, new Response.OK() {
                    @Override
                    public void ok(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            showContent(0, true, "exist_transparency");
                            ResumeBean resume = JSON.parseObject(response, ResumeBean.class);
                            if (resume != null) {
                                resume.setId(1);
                                // The resume returned by the server replaces the local one and is
                                // saved as row 1, so onRestart and other screens see the entry
                                // already removed.
                                resumeBean = resume;
                                ResumeDao.getResumeDao().alter(ResumeActivity.this, resumeBean);
                                educationList.remove(position);
                                // refreshAdapters parses the lists again from the new resumeBean,
                                // so the rows shown come from the server's copy of the resume.
                                refreshAdapters();
                            } else {
                                // A response that parses to null leaves the current lists
                                // untouched and only changes the layout state.
                                showContent(0, true, "no_exist_transparency");
                            }
                        } else {
                            showContent(0, true, "no_exist_transparency");
                            ToastUtils.getToast(ResumeActivity.this, "您的网络状况不佳").show();
                        }
                    }
                }).handle();
            }
        };
        NetWorkUtils.getInstance().postForm("https://passport.example/api/updateEducation",
                deparmet, okListener, this);
    }

    //删除工作经历
    private void deleteWork(WorkBean workBean, final int position) {
        showContent(0, true, "exist_transparency");
        String userTokenStr = TokenManager.getInstance().getToken(this);
        // Same request shape as deleteEducation, with the work fields instead; title is taken from
        // getJob and salary is sent as its index string.
        HashMap deparmet = new HashMap<>();
        deparmet.put("action", "delete");
        deparmet.put("token", userTokenStr);
        deparmet.put("id", workBean.getId());
        deparmet.put("startTime", workBean.getStartTime());
        deparmet.put("endTime", workBean.getEndTime());
        deparmet.put("company", workBean.getCompany());
        deparmet.put("title", workBean.getJob());
        deparmet.put("salary", workBean.getSalaryIndex() + "");
        Response.OK okListener = new Response.OK() {
            @Override
            public void ok(String response) {
                JSONResponseBean bean = JSON.parseObject(response, JSONResponseBean.class);
                new JsonResponseTask(bean, new Response.OK() {
                    @Override
                    public void ok(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            showContent(0, true, "exist_transparency");
                            ResumeBean resume = JSON.parseObject(response, ResumeBean.class);
                            if (resume != null) {
                                resume.setId(1);
                                // As in deleteEducation, the returned resume becomes the local one
                                // with id 1 and is saved before the lists are rebuilt from it.
                                resumeBean = resume;
                                ResumeDao.getResumeDao().alter(ResumeActivity.this, resumeBean);
                                workList.remove(position);
                                refreshAdapters();
                            } else {
                                showContent(0, true, "no_exist_transparency");
                            }
                        } else {
                            showContent(0, true, "no_exist_transparency");
                            ToastUtils.getToast(ResumeActivity.this, "您的网络状况不佳").show();
                        }
                    }
                }).handle();
            }
        };
        NetWorkUtils.getInstance().postForm("https://passport.example/api/updateWorkexp",
                deparmet, okListener, this);
    }

    /**
     * 将经历的JSON字符串转为List
     */
    void parseExperiences() {
        // Each experience list is kept in the resume as one JSON array string. Null, empty and the
        // literal text "null" all give an empty list instead of being parsed.
        workExperienceJson = resumeBean.getWorkExperience();
        if (workExperienceJson != null && !workExperienceJson.equals("") && !workExperienceJson.equals("null")) {
            workList = JSON.parseArray(workExperienceJson, WorkBean.class);
        } else {
            workList = new ArrayList<WorkBean>();
        }
        // Guards the case where parseArray itself returns null, so workList is never null
        // afterwards and the adapters and click handlers can rely on it.
        if (workList == null) {
            workList = new ArrayList<WorkBean>();
        }

        educationJson = resumeBean.getEducationalExperience();
        if (educationJson != null && !educationJson.equals("") && !educationJson.equals("null")) {
            educationList = JSON.parseArray(educationJson, EducationBean.class);
        } else {
            educationList = new ArrayList<EducationBean>();
        }
        // Same guarantee for the education list: after this method both lists are non-null,
        // possibly empty.
        if (educationList == null) {
            educationList = new ArrayList<EducationBean>();
        }
    }

    /**
     * 构造提交参数
     */
    Map<String, String> buildResumeParams() {
        // Values are read from the text shown on screen rather than from resumeBean, so whatever
        // the user sees is what gets sent; gender, degree, salary and status are turned back into
        // their upload codes by NetDataChange.
        String trueName = nameText.getText() + "";//本名
        String sex = genderText.getText() + "";
        String education = educationText.getText() + "";
        String job = jobTitleText.getText() + "";
        String salary = salaryText.getText() + "";
        String state = statusText.getText() + "";
        String description = introductionText.getText() + "";
        Log.i("ResumeActivity", "isPublic===" + isPublic);
        resumeParams.put("name",trueName);
        resumeParams.put("gender", NetDataChange.uploadingSexData(sex));
        resumeParams.put("degree", NetDataChange.uploadingEducationData(education));
        resumeParams.put("salary", NetDataChange.uploadingPayData(salary));
        resumeParams.put("job_title", job);
        // Province, city and job category come from the bean, because the screen only shows
        // province and city together in one text view.
        resumeParams.put("city",resumeBean.getCity());
        resumeParams.put("introduce", description);
        resumeParams.put("province", resumeBean.getProvince());
        resumeParams.put("status", NetDataChange.uploadingStateData(state)+"");
        resumeParams.put("job_category", resumeBean.getJob_category());
        // The privacy switch's choice (1 public, 2 private), so the returned resume keeps it.
        resumeParams.put("is_private", resumeBean.getIs_private() + "");
        // The token is read again on every build, so each submit uses the one currently held by
        // TokenManager.
        String token = TokenManager.getInstance().getToken(this);
        resumeParams.put("token", token);
        return resumeParams;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("ResumeActivity", "onRestart");
        resumeBean = ResumeDao.getResumeDao().getResumeBean(this, 1);
        fillViews();
    }

    /**
     * 填充视图
     */
    void fillViews() {
        //简历资料
        String userName = SharePreferenceUtils.getUserName(ResumeActivity.this) + "";
        // Appending "" turns a null value into the text "null", which is why every check below
        // tests for "null" as well as for empty.
        String jobTitle = SharePreferenceUtils.getJob(ResumeActivity.this) + "";
        String city = resumeBean.getCity() + "";
        String province = resumeBean.getProvince() + "";
        String professionLevel = resumeBean.getJob_title() + "";
        String introduction = resumeBean.getSelfIntroduction() + "";
        //用户名

        if (TextUtils.isEmpty(userName) || userName.equals("null")) {
            userNameText.setText("暂无");
        } else {
            userNameText.setText(userName);
        }
        //职业
        if (TextUtils.isEmpty(jobTitle) || jobTitle.equals("null")) {
            jobText.setText("");
        } else {
            jobText.setText(jobTitle);
        }
        //自我介绍
        if (TextUtils.isEmpty(introduction) || introduction.equals("null")) {
            // An empty introduction hides the view instead of leaving a blank line.
            introductionText.setVisibility(View.GONE);
        } else {
            introductionText.setText(introduction);
            introductionText.setVisibility(View.VISIBLE);
        }
        //工作区域
        if (TextUtils.isEmpty(city) || city.equals("null")) {
            // The place is shown only when a city is present, as province and city joined by a
            // space, for example "Guangdong Shenzhen"; an empty city clears the text even if a
            // province is set.
            cityText.setText("");
        } else {
            cityText.setText(province + " " + city);
        }

        //专业级别
        if (TextUtils.isEmpty(professionLevel) || professionLevel.equals("null")) {
            jobTitleText.setText("");
        } else {
            jobTitleText.setText(professionLevel);
        }
        // Gender is shown from shared preferences, which fillFromResume fills from the server's
        // value.
        genderText.setText(SharePreferenceUtils.getGender(this));
        //加载图片
        BitmapHelp.getHeadBitmapUtils(this).display(avatarImage, SharePreferenceUtils.getIntances().getPicPath(this));
        int isPrivate = resumeBean.getIs_private();
        Log.i("ResumeActivity","isPrivate==="+isPrivate);
        if (isPrivate == 1) {
            privacySwitch.setChecked(false);
        } else {
            privacySwitch.setChecked(true);
        }

        // Runs last so the lists are rebuilt from whatever resumeBean holds after the fields above
        // are filled.
        refreshAdapters();
    }

    /**
     * 用简历数据填充基本信息，并保存期望的省市
     */
    void fillFromResume() {
        // Turns server codes into display text for gender, salary, degree and status, and also
        // stores the gender text in shared preferences for fillViews to read.
        genderText.setText(NetDataChange.netSexData(resumeBean.getGender()));
        SharePreferenceUtils.setGender(this, NetDataChange.netSexData(resumeBean.getGender()));
        String jobTitle = resumeBean.getWork() + "";
        if (TextUtils.isEmpty(jobTitle) || jobTitle.equals("null")) {
            jobText.setText("");
        } else {
            jobText.setText(jobTitle);
        }
        // getSalaryWanted should hold a decimal integer string. Null or any other text makes
        // parseInt throw NumberFormatException, and the salary is then left blank.
        try {
            salaryText.setText(NetDataChange.netPayData(Integer.parseInt(resumeBean.getSalaryWanted())));
        } catch (NumberFormatException e) {
            salaryText.setText("");
        }
        // A null name turns into "null" here and is shown as the placeholder text instead.
        String trueName = resumeBean.getName() + "";//本名
        educationText.setText(NetDataChange.netEducation(resumeBean.getEducation()));
        if (TextUtils.isEmpty(trueName) || trueName.equals("null")) {
            nameText.setText("暂无");
        } else {
            nameText.setText(trueName);
        }
        //期望城市
        String cityTitle = resumeBean.getWorkplaceExpected()+"";
        if(cityTitle !=null && !cityTitle.equals("") && !cityTitle.equals("null")){
            Log.i("ResumeActivity", "city>>>>" + cityTitle);
            String cityStrings[] = cityTitle.split(" ");
            // A string made only of spaces splits into an empty array, so this check keeps the
            // index lookups below from failing.
            if(cityStrings.length >=1){
                cityText.setText(cityTitle);
                resumeBean.setCity(cityStrings[cityStrings.length-1]);
                resumeBean.setProvince(cityStrings[0]);
                // Only this branch saves the bean to ResumeDao, so the derived province and city
                // reach row 1 before fillViews reads them.
                ResumeDao.getResumeDao().alter(this, resumeBean);
            }
        }else{
            cityText.setText("");
        }
        //当前状态
        String stateRes = resumeBean.getStatus() + "";
        // The status code is made into a string before NetDataChange maps it to display text.
        statusText.setText(NetDataChange.netStateData(stateRes));
    }

    @Override
    public void onClick(View v) {
        // A tap that UIUtils.isFastClick reports as too quick after the last one is ignored, so
        // one tap cannot open a screen or dialog twice.
        if (UIUtils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.resume_back_button:
                finish();
                break;
            case R.id.preview_set:
                intent = new Intent(this, SetActivity.class);
                intent.putExtra("set_type_state", "resume_type");
                startActivity(intent);
                break;
            case R.id.basic_layout:
                // The entered name is shown at once and saved to row 1; it reaches the server only
                // when the resume is saved.
                showInputDialog("姓名编辑", "请输入姓名", nameText, new InputCallback() {
                    @Override
                    public void result(String value, String name) {
                        nameText.setText(name);
                        resumeBean.setName(name);
                        ResumeDao.getResumeDao().alter(ResumeActivity.this, resumeBean);
                    }
                });
                break;
            case R.id.salary_layout:
                showSalaryDialog();
                break;
            case R.id.profession_layout:
                openProfession();
                break;
            case R.id.education_layout:
                showEducationDialog();
                break;
            case R.id.work_place_layout://选择省市
                openProvince();
                break;
            case R.id.work_status_layout:
                new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                        .title("工作状态")
                        .items(R.array.works_status)
                        .itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                                statusText.setText(text);
                                // Dialog rows 0 to 3 map to status codes 1 to 4, for example row 2
                                // stores status 3. Any other row leaves the status unchanged, but
                                // the bean is still saved.
                                switch (which) {
                                    case 0:
                                        resumeBean.setStatus(1);
                                        break;
                                    case 1:
                                        resumeBean.setStatus(2);
                                        break;
                                    case 2:
                                        resumeBean.setStatus(3);
                                        break;
                                    case 3:
                                        resumeBean.setStatus(4);
                                        break;
                                }
                                ResumeDao.getResumeDao().alter(ResumeActivity.this, resumeBean);
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.add_work_im:
                // A new entry is opened with an empty bean and Integer.MAX_VALUE as position, a
                // value no list row can have, since row clicks pass 0-based indexes.
                WorkBean workBean = new WorkBean();
                Intent workIntent = new Intent(this,WorkExperienceDetailActivity.class);
                // Only the add work path sets "jumptype"; the add education path sends the same
                // other extras without it.
                workIntent.putExtra("jumptype", "button");
                workIntent.putExtra("resume_bean", resumeBean);
                workIntent.putExtra("position", Integer.MAX_VALUE);
                workIntent.putExtra("intentValue", workBean);
                startActivity(workIntent);
                break;
            case R.id.self_assessment_tv:
                intent = new Intent(this, SelfAssessmentActivity.class);
                intent.putExtra("resume_bean", resumeBean);
                startActivity(intent);
                break;
            case R.id.add_education_im:
                EducationBean educationBean = new EducationBean();
                Intent educationIntent = new Intent(this,EducationDetailActivity.class);
                educationIntent.putExtra("resume_bean", resumeBean);
                educationIntent.putExtra("educationBean", educationBean);
                educationIntent.putExtra("position", Integer.MAX_VALUE);
                startActivity(educationIntent);
                break;
            case R.id.button_a2:
                // The save button is the only action in this screen that sends the edited basic
                // fields to the server.
                submitResume();
                break;
        }
    }

    //从网络获取简历数据
    public void fetchResume() {
        // Puts the layout into its "no_exist_transparency" state until handleJsonResponse switches
        // it.
        showContent(0, true, "no_exist_transparency");
        Response.OK okListener = new Response.OK() {
            @Override
            public void ok(String response) {
                JSONResponseBean bean = JSON.parseObject(response, JSONResponseBean.class);
                handleJsonResponse(bean);
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        String userTokenStr = TokenManager.getInstance().getToken(this);
        // A null, empty or "null" token sends no request and only shows a login prompt, leaving
        // the layout in the state set above.
        if (userTokenStr == null || userTokenStr.equals("") || userTokenStr.equals("null")) {
            ToastUtils.getToast(this,"请登录").show();
        } else {
            params.put("token", userTokenStr);
            NetWorkUtils.getInstance().postForm("https://passport.example/api/getResume", params, okListener, this);
        }
    }

    /**
     * 处理简历接口的返回数据
     */
    void handleJsonResponse(JSONResponseBean bean) {
        new JsonResponseTask(bean, new Response.OK() {
            @Override
            public void ok(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Switches the layout before parsing, then goes back to the
                    // "no_exist_transparency" state if the body turns out not to be a resume.
                    showContent(0, true, "exist_transparency");
                    ResumeBean resume = JSON.parseObject(response, ResumeBean.class);
                    if (resume != null) {
                        // The server resume becomes the local one with id 1 so later saves hit the
                        // same row.
                        resume.setId(1);
                        resumeBean = resume;
                        // fillFromResume must run first: it derives province and city from the
                        // expected workplace, and fillViews reads them to build the place text.
                        fillFromResume();
                        fillViews();
                    } else {
                        showContent(0, true, "no_exist_transparency");
                    }
                } else {
                    showContent(0, true, "no_exist_transparency");
                    ToastUtils.getToast(ResumeActivity.this, "您的网络状况不佳").show();
                }
            }
        }).handle();
    }

    /**
     * 读取本地简历，表不存在时新建并保存
     */
    public void loadResume() {
        // Reads row 1 when the resume table exists; otherwise it creates a default resume with id
        // 1 and saves it so later reads of row 1 find it.
        if (ResumeDao.getResumeDao().tableIsExist(this)) {
            resumeBean = ResumeDao.getResumeDao().getResumeBean(this, 1);
        } else {
            resumeBean = new ResumeBean();
            resumeBean.setId(1);
            resumeBean.setResumeName("我的简历");
            ResumeDao.getResumeDao().save(this, resumeBean);
        }
    }

    /**
     * 显示选择薪资的Dialog
     */
    private void showSalaryDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("请选择薪资")
                .items(R.array.salary_level)
                .itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The chosen text is shown and then turned back into its upload code,
                        // which is stored as salaryWanted; fillFromResume later reads that code
                        // through parseInt and netPayData.
                        salaryText.setText(text);
                        resumeBean.setSalaryWanted(NetDataChange.uploadingPayData(salaryText.getText() + ""));
                        ResumeDao.getResumeDao().alter(ResumeActivity.this,resumeBean);
                    }
                })
                .build().show();
    }

    /**
     * 显示输入框Dialog
     */
    private void showInputDialog(String title, String content, final TextView resultText, final InputCallback callback) {
        // The callback receives two strings; both come from the edit box, since resultText has
        // just been set to the same text.
        inputCallback = callback;
        com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(title)
                .customView(R.layout.simple_input_dialog, false)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        if (dialogEditText != null) {
                            resultText.setText(dialogEditText.getText());
                            callback.result(resultText.getText().toString(), dialogEditText.getText().toString());
                        }
                    }
                }).build();
        // The dialog is built but not shown yet, so its positive button and custom edit box can be
        // wired up first.
        positiveButton = dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE);
        dialogEditText = (EditText) dialog.getCustomView().findViewById(R.id.sdd_editText);
        dialogEditText.setHint(content);
        dialogEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text with something besides whitespace enables the confirm button, for
                // example "  " keeps it off while " Li " turns it on.
                if (s.toString().trim().length() > 0) {
                    positiveButton.setEnabled(true);
                } else {
                    positiveButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
        // Called after show(), so the dialog opens with confirm off until the watcher above sees
        // real text.
        positiveButton.setEnabled(false); // disabled by default
    }

    /**
     * 显示学历dialog
     */
    void showEducationDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("请选择学历")
                .items(R.array.education_level)
                .itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                        educationText.setText(text);
                        // The chosen text is turned into an education code and stored as an int;
                        // parseInt throws if NetDataChange does not return a decimal integer
                        // string for it.
                        resumeBean.setEducation(Integer.parseInt(NetDataChange.uploadingEducationData(educationText.getText() + "")));
                        ResumeDao.getResumeDao().alter(ResumeActivity.this,resumeBean);
                    }
                })
                .build().show();
    }

    /**
     * 打开城市列表
     */
    public void openProvince() {
        // The province screen receives the current resume and a "come_who" marker set to
        // "resume_type".
        Intent intent = new Intent(ResumeActivity.this, ProvinceActivity.class);
        intent.putExtra("resume_bean", resumeBean);
        intent.putExtra("come_who", "resume_type");
        startActivity(intent);
    }

    /**
     * 打开选择职业的界面
     */
    public void openProfession() {
        // The profession screen receives the current resume and a "profession" marker set to
        // "resume_type".
        Intent intent = new Intent(ResumeActivity.this, ProfessionActivity.class);
        intent.putExtra("resume_bean", resumeBean);
        intent.putExtra("profession", "resume_type");
        startActivity(intent);
    }

    /**
     * 提交简历接口
     */
    public void submitResume() {
        showContent(0, true, "exist_transparency");
        // Parameters are built from what is on screen at the moment of the tap.
        Map<String, String> params = buildResumeParams();

        Response.OK okListener = new Response.OK() {
            @Override
            public void ok(String response) {
                JSONResponseBean bean = JSON.parseObject(response, JSONResponseBean.class);
                new JsonResponseTask(bean, new Response.OK() {
                    @Override
                    public void ok(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            showContent(0, true, "exist_transparency");
                            ToastUtils.getToast(ResumeActivity.this, "简历更新成功").show();
                            ResumeBean resume = JSON.parseObject(response, ResumeBean.class);
                            // The returned resume is saved as row 1 and the screen is closed;
                            // resumeBean itself is not replaced, since the screen finishes. A
                            // response that parses to null leaves the screen open.
                            if (resume != null) {
                                resume.setId(1);
                                ResumeDao.getResumeDao().alter(ResumeActivity.this, resume);
                                finish();
                            }
                        } else {
                            showContent(0, true, "no_exist_transparency");
                            ToastUtils.getToast(ResumeActivity.this, "您的网络状况不佳").show();
                        }
                    }
                }).handle();

            }
        };

        // The avatar goes up as a file part named "headimg", taken from the photo path in shared
        // preferences, with an empty path when none is stored.
        Map<String, String> fileParams = new HashMap<String, String>();
        String headerPath = SharePreferenceUtils.getUserPhoto(ResumeActivity.this);
        if (headerPath != null) {
            fileParams.put("headimg", headerPath);
        } else {
            fileParams.put("headimg", "");
        }
        // postFile sends the form fields and the avatar in one request; the reply follows the same
        // JsonResponseTask path as the other calls.
        NetWorkUtils.getInstance().postFile("https://passport.example/api/updateResume", params, fileParams, okListener, this);
    }
}
