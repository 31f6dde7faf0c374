/*
 * Login response handler for LoginAssistActivity; all handling is inherited from
 * LoginResponseCallback.
 */
package com.tordalia.tordalia.activity;

/**
 * LoginAssistActivity 的登录回答，处理同 LoginResponseCallback
 */
class AssistLoginResponseCallback extends LoginResponseCallback {

    AssistLoginResponseCallback(LoginAssistActivity activity) {
        super(activity);
    }
}
