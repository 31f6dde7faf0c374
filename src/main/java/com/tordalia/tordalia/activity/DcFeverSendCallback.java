/*
 * Relays the publish response body to the activity's handleResponse through BodyRelayCallback.
 */
package com.tordalia.tordalia.activity;

/**
 * 发布供需任务的返回，交给 DcFeverSendActivity.handleResponse（请求失败时为 null）
 */
class DcFeverSendCallback extends BodyRelayCallback {

    DcFeverSendCallback(DcFeverSendActivity activity) {
        super(activity::handleResponse);
    }
}
