/*
 * After ResumeSubmitCallback stores the resume, it becomes current and completeness is recomputed;
 * the local list is not reloaded.
 */
package com.tordalia.tordalia.activity;

/**
 * 简历页的提交：存下的简历显示各部分是否完整
 */
class OldResumeUpdateCallback extends ResumeSubmitCallback {

    OldResumeUpdateCallback(ResumeOldActivity activity) {
        super(activity, resume -> {
            activity.currentResume = resume;
            activity.refreshCompletionStatus();
        });
    }
}
