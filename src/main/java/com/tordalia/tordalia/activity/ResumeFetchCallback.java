/*
 * Relays the raw resume response to ResumeDetailsActivity.handleResponse through
 * BodyRelayCallback.
 */
package com.tordalia.tordalia.activity;

/**
 * 取简历（/api/getResume）的网络回调：把服务器的返回交给 ResumeDetailsActivity.handleResponse；请求失败时交 null
 */
class ResumeFetchCallback extends BodyRelayCallback {

    ResumeFetchCallback(ResumeDetailsActivity activity) {
        super(activity::handleResponse);
    }
}
