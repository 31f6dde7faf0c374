/*
 * ResumeSubmitCallback for the resume details page that puts the submitted resume into resumeBean
 * and refreshes the completion status.
 */
package com.tordalia.tordalia.activity;

/**
 * 简历详情页的提交：存下的简历显示各部分是否完整
 */
class ResumeUpdateCallback extends ResumeSubmitCallback {

    ResumeUpdateCallback(ResumeDetailsActivity activity) {
        super(activity, resume -> {
            activity.resumeBean = resume;
            activity.refreshCompletionStatus();
        });
    }
}
