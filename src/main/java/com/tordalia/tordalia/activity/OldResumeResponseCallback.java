/*
 * Gives ResumeKeepCallback an action that runs once a resume is kept: it makes that resume
 * current, reloads the local list and recomputes completeness.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;

/**
 * 简历页取到的简历：存为本地的“我的简历”，列出本地简历并显示各部分是否完整
 */
class OldResumeResponseCallback extends ResumeKeepCallback {

    OldResumeResponseCallback(ResumeOldActivity activity, JSONResponseBean response) {
        super(activity, resume -> {
            activity.currentResume = resume;
            activity.loadResumes();
            activity.refreshCompletionStatus();
        });
    }
}
