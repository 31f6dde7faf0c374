/*
 * Saves work experience, with all response handling inherited unchanged from ResumeSaveCallback.
 */
package com.tordalia.tordalia.activity;

/**
 * 工作经历的保存（/api/updateWorkexp）：见 ResumeSaveCallback
 */
class UpdateWorkCallback extends ResumeSaveCallback {

    UpdateWorkCallback(WorkExperienceDetailActivity activity) {
        super(activity);
    }
}
