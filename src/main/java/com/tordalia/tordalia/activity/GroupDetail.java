/*
 * Shows the profile and resume of a user picked from a group and lets the viewer start a chat with
 * them. loadGroupInfo reads the GroupBean from the Intent, fills the header, wires the clicks and
 * calls fetchResume, whose ResumeCallback holds this activity. parseResume turns a resume JSON
 * reply into the header text, salary label, work list and education list. A ScrollTouchListener on
 * the scroll view receives this activity. hideView and showView share the expanded flag, so the
 * slide-out and slide-in animations alternate.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.EducationAdapter;
import com.tordalia.tordalia.adapter.WorkAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.EducationBean;
import com.tordalia.tordalia.bean.GroupBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.bean.WorkBean;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.ui.ListViewForScrollView;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.RingLetterUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GroupDetail extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.layer_back_icon)
    ImageView backIcon;
    @ViewInject(R.id.layer_back)
    RelativeLayout backLayout;
    @ViewInject(R.id.layer_title)
    TextView titleText;
    @ViewInject(R.id.work_experience_list)
    ListViewForScrollView workList;
    @ViewInject(R.id.education_experience_list)
    ListViewForScrollView educationList;
    /**
     * Both adapters stay null until the first refresh creates them; later refreshes reuse them.
     */
    EducationAdapter educationAdapter;
    WorkAdapter workAdapter;
    GroupBean group;
    @ViewInject(R.id.qun_start_chat)
    Button chatButton;
    @ViewInject(R.id.detail_head)
    CircleImageView headImage;
    @ViewInject(R.id.detail_name)
    TextView nameText;
    @ViewInject(R.id.detail_wordplace)
    TextView workplaceText;
    @ViewInject(R.id.group_detail_intro)
    TextView introText;
    @ViewInject(R.id.detail_save)
    TextView salaryText;

    @ViewInject(R.id.detail_scroll)
    ScrollView scrollView;
    private Context context;
    private TranslateAnimation slideAnimation;
    List<EducationBean> educationBeans = new ArrayList<>();
    List<WorkBean> workBeans = new ArrayList<>();
    /**
     * True while the view is slid out; hideView sets it and showView clears it.
     */
    boolean expanded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root= View.inflate(this,R.layout.activity_group_detail,null);
        setContentView(root);
        initToLoad(root);
        ViewUtils.inject(this);
        context=this;
        loadGroupInfo();
        initScrollListener();
    }

    /**
     * 刷新教育经历列表的显示
     */
    private void refreshEducation() {
        // The first call builds the adapter on the current list; later calls hand over the list
        // and notify, which matters because parseResume replaces educationBeans with a new list
        // object.
        if(educationAdapter==null){
            educationAdapter=new EducationAdapter(educationBeans,this);
            educationList.setAdapter(educationAdapter);

        }else{
            educationAdapter.setData(educationBeans);
            educationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新工作经历列表的显示
     */
    private void refreshWork() {
        if(workAdapter==null){
            workAdapter=new WorkAdapter(workBeans,this);
            workList.setAdapter(workAdapter);
        }else{
            workAdapter.setData(workBeans);
            workAdapter.notifyDataSetChanged();
        }
    }

    private void loadGroupInfo(){
        // The Intent has to carry a "groupBean" extra, since group is dereferenced right away.
        group=getIntent().getParcelableExtra("groupBean");
        Log.i("GroupDetail","groupBean==="+group.toString());
        BitmapHelp.getHeadBitmapUtils(context).display(headImage,""+ group.getHeadimg());
        nameText.setText(""+ group.getUsername());
        backIcon.setImageResource(R.drawable.back_icon);
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        titleText.setText("详情");
        // The resume is loaded by the group member's user id.
        fetchResume(group.getUserid());
        // errorImage, inherited from BaseActivity, gets a HeadClickListener bound to this
        // activity.
        errorImage.setOnClickListener(new HeadClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.layer_back_icon:
                case R.id.layer_back:
                    finish();
                    break;
                case R.id.qun_start_chat:
                    // The user id is passed to the chat as a string, along with the name and head
                    // image.
                    if(group!=null){
                        RingLetterUtils.skipChat(this,""+ group.getUserid(), group.getUsername(), group.getHeadimg());
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * 获取求职信息
     * @param id 用户id
     */
    void fetchResume(long id) {
        // showContent is called first, then the user id is appended to the request path.
        showContent(0, true, "no_exist_transparency");
        ResumeCallback callback = new ResumeCallback(this);
        NetWorkUtils.getInstance().get("https://passport.portal.example/api/talent/" + id, callback,this);
    }

    /**
     * 解析简历数据
     * @param json 简历json数据
     */
    void parseResume(String json) {
        try {
            JSONResponseBean responseBean = JSON.parseObject(json, JSONResponseBean.class);
            // Status 0 shows the resume; any other status shows the empty state and the server's message.
            if (responseBean.getStatus() == 0) {
                hideAllLayouts();
                // The response's data field is itself JSON text and is parsed a second time into a
                // ResumeBean.
                ResumeBean resumeBean = JSON.parseObject(responseBean.getData(), ResumeBean.class);
                displayResume(resumeBean);
                List<WorkBean> mWorkBean = JSON.parseArray(resumeBean.getWorkExperience(), WorkBean.class);
                // Work entries are appended to the existing list, so a second successful parse
                // would add them again, while the education list below is replaced instead.
                this.workBeans.addAll(mWorkBean);
                refreshWork();
                educationBeans = JSON.parseArray(resumeBean.getEducationalExperience(), EducationBean.class);
                Log.i("GroupDetail", "mEducationBeanList===" + educationBeans.toString());
                refreshEducation();
            } else {
                showEmptyState(0, true);
                ToastUtils.getToast(context, responseBean.getInfo()).show();
            }
        } catch (Exception e) {
            // Any failure in the block, such as malformed JSON or a missing part of the reply,
            // shows the empty state and a generic server error toast.
            e.printStackTrace();
            showEmptyState(0, true);
            ToastUtils.getToast(context, "服务器出错，请稍后再试!").show();
        }
    }

    private void displayResume(ResumeBean bean) {
        BitmapHelp.getHeadBitmapUtils(this).display(headImage, "" + bean.getHeadimg());
        workplaceText.setText(bean.getWorkplaceExpected());
        introText.setText(bean.getSelfIntroduction());
        displaySalary(bean);
        displayGender(bean);
    }

    /**
     * 显示期望薪资
     * @param bean 简历数据信息
     */
    private void displaySalary(ResumeBean bean) {
        String salaryWanted=bean.getSalaryWanted();
        // Codes "0" to "5" map to rising salary ranges, starting below 3,000 and ending above
        // 20,000, and "6" to negotiable; any other code leaves the text as it was.
        switch (salaryWanted){
            case "0":
                salaryText.setText("3,000以下");
                break;
            case "1":
                salaryText.setText("3,000-5,000");
                break;
            case "2":
                salaryText.setText("5,000-8,000");
                break;
            case "3":
                salaryText.setText("8,000-15,000");
                break;
            case "4":
                salaryText.setText("15,000-20,000");
                break;
            case "5":
                salaryText.setText("20,000以上");
                break;
            case "6":
                salaryText.setText("面议");
                break;
            default:break;
        }
    }

    /**
     * 解析性别（目前不做处理）
     * @param bean 简历数据信息
     */
    private void displayGender(ResumeBean bean) {
        if((bean.getGender()!=null)&&!bean.getGender().equals("")){
            // The gender is parsed, but the switch has only a default branch, so nothing on screen
            // changes.
            int gender=Integer.parseInt(bean.getGender());
            switch (gender) {
                default:
                    break;
            }
        }
    }

    void initScrollListener() {
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
    }

    /**
     * 向下滑出并隐藏控件
     */
    void hideView(View view){
        // Runs only when the view is not already slid out, so a second hideView call in a row does
        // nothing.
        if(!expanded){
            expanded=true;
            // The view's click listener is removed while it is sliding away.
            view.setOnClickListener(null);
            // Moves the view from its place to 800 pixels lower over 500 ms; HideAnimationListener
            // gets the view for when the animation ends.
            slideAnimation = new TranslateAnimation(0, 0, 0, 800);
            slideAnimation.setDuration(500);
            view.setAnimation(slideAnimation);
            slideAnimation.setAnimationListener(new HideAnimationListener(this,view));
            slideAnimation.start();
        }
    }

    /**
     * 向上滑入并显示控件
     */
    void showView(View view){
        if(expanded){
            expanded=false;
            // The view is made visible before it slides up from 800 pixels below, so the motion
            // can be seen.
            view.setVisibility(View.VISIBLE);
            slideAnimation = new TranslateAnimation(0, 0, 800, 0);
            slideAnimation.setDuration(500);
            view.setAnimation(slideAnimation);
            slideAnimation.setAnimationListener(new ShowAnimationListener(this,view));
            slideAnimation.start();
        }

    }
}
