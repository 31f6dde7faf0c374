/*
 * Opens the resume screens: personal details, job intention, self assessment, education, work
 * experience, the resume library and resume details. Each method starts its activity from the
 * given context and passes the ResumeBean under the extra key "resume_bean", so every target
 * screen reads the bean from that same key. One shared instance comes from getResumeSkipUtils().
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tordalia.tordalia.activity.EducationActivity;
import com.tordalia.tordalia.activity.JobIntensionActivity;
import com.tordalia.tordalia.activity.PersonalDetailsActivity;
import com.tordalia.tordalia.activity.ResumeDetailsActivity;
import com.tordalia.tordalia.activity.ResumeOldActivity;
import com.tordalia.tordalia.activity.SelfAssessmentActivity;
import com.tordalia.tordalia.activity.WorkExpericeActivity;
import com.tordalia.tordalia.bean.ResumeBean;

public class ResumeSkipUtils {

    private static final String TAG = "ResumeSkipUtils";
    /**获取单例*/
    public static ResumeSkipUtils getResumeSkipUtils(){
        return ResumeSkipUtilsHolder.resumeSkipUtils;
    }



    private static class ResumeSkipUtilsHolder{
        public static ResumeSkipUtils resumeSkipUtils = new ResumeSkipUtils();
    }

    ResumeSkipUtils(){}

    /**跳转到个人简历*/
   public void skipPersonalDetailsActivity(Context context, ResumeBean resumeBean){
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        // putExtra with a custom object compiles only if ResumeBean is Serializable or Parcelable.
        // The receiving screen gets a copy, not this instance.
        intent.putExtra("resume_bean", resumeBean);
        // context should be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added, which Android
        // requires when starting an activity from other contexts.
        context.startActivity(intent);
    }

    /**求职意向*/
    public void jumpJobIntensionActivity(Context context,ResumeBean resumeBean){
        Intent toJobIntensionActivity = new Intent(context, JobIntensionActivity.class);
        toJobIntensionActivity.putExtra("resume_bean",resumeBean);
        context.startActivity(toJobIntensionActivity);
    }

    /**自我评价*/
   public void jumpSelfAssessmentActivity(Context context,ResumeBean resumeBean){
        Intent intent = new Intent(context, SelfAssessmentActivity.class);
        intent.putExtra("resume_bean", resumeBean);
        context.startActivity(intent);
    }

    /*教育背景*/
   public void jumpEducationalBackgroundActivity(Context context,ResumeBean resumeBean){
        Intent intent = new Intent(context, EducationActivity.class);
        intent.putExtra("resume_bean", resumeBean);
        // Logs the bean's toString() before the screen is started.
        Log.i(TAG,"resumeBean==="+resumeBean);
        context.startActivity(intent);
    }

     /*工作经历*/
   public void jumpWorkExperienceActivity(Context context,ResumeBean resumeBean){
        Intent intent = new Intent(context, WorkExpericeActivity.class);
        intent.putExtra("resume_bean", resumeBean);
        context.startActivity(intent);
    }



    /**跳转到简历库简历*/
    public void jumpResumeActivity(Context context, ResumeBean resumeBean){
        // The library and details screens receive the bean under the same key as the editing
        // screens, so one ResumeBean can move between them.
        Intent intent = new Intent(context, ResumeOldActivity.class);
        intent.putExtra("resume_bean", resumeBean);
        context.startActivity(intent);
    }
    /**跳转到简历详情界面*/
    public void jumpResumeDetailsActivity(Context context,ResumeBean resumeBean){
        Intent intent = new Intent(context, ResumeDetailsActivity.class);
        intent.putExtra("resume_bean", resumeBean);
        context.startActivity(intent);
    }


}
