/*
 * Relays the send-resume response to PositionDetailActivity.handleResponse, hiding the activity's
 * layouts first so the loading overlay closes on success and on failure.
 */
package com.tordalia.tordalia.activity;

/**
 * 投递简历的网络回调：返回交给 PositionDetailActivity.handleResponse（失败时交 null）
 */
class SendResumeCallback extends BodyRelayCallback {

    SendResumeCallback(PositionDetailActivity activity) {
        super(response -> {
            activity.hideAllLayouts();
            activity.handleResponse(response);
        });
    }
}
