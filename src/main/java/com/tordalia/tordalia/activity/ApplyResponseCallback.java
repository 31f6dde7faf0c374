/*
 * BodyRelayCallback does the relaying, so onRegisterResponse must treat a null body as the
 * failed-request case.
 */
package com.tordalia.tordalia.activity;

/**
 * 申请微客的返回，交给 ApplySimpleWeike.onRegisterResponse（请求失败时为 null）
 */
class ApplyResponseCallback extends BodyRelayCallback {

    ApplyResponseCallback(ApplySimpleWeike activity) {
        super(activity::onRegisterResponse);
    }
}
