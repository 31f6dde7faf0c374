/*
 * Adds nothing to ResumeSaveCallback; it only binds that behaviour to the education editor.
 */
package com.tordalia.tordalia.activity;

/**
 * 教育经历的保存（/api/updateEducation）：见 ResumeSaveCallback
 */
class EducationUploadCallback extends ResumeSaveCallback {

    EducationUploadCallback(EducationDetailActivity activity) {
        super(activity);
    }
}
