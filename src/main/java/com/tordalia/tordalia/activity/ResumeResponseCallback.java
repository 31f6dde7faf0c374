/*
 * Specializes ResumeKeepCallback for the resume details page. The kept resume replaces the
 * activity's resumeBean, and then the completion status is refreshed.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;

/**
 * 简历详情页取到的简历：存为本地的“我的简历”，显示各部分是否完整
 */
class ResumeResponseCallback extends ResumeKeepCallback {

    ResumeResponseCallback(ResumeDetailsActivity activity, JSONResponseBean response) {
        super(activity, resume -> {
            activity.resumeBean = resume;
            activity.refreshCompletionStatus();
        });
    }
}
