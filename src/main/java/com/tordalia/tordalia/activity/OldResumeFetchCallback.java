/*
 * Passes ResumeOldActivity.handleResponse to BodyRelayCallback as the receiver of the body.
 */
package com.tordalia.tordalia.activity;

/**
 * 取简历（/api/getResume）的网络回调：把服务器的返回交给 ResumeOldActivity.handleResponse；请求失败时交 null
 */
class OldResumeFetchCallback extends BodyRelayCallback {

    OldResumeFetchCallback(ResumeOldActivity activity) {
        super(activity::handleResponse);
    }
}
