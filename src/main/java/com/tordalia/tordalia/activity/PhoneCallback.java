/*
 * Input callback from the personal settings page that stores the entered value as the mobile
 * number in local preferences.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.utils.SharePreferenceUtils;

/**
 * 个人设置中输入的新值，存入本地偏好
 */
class PhoneCallback implements InputCallback {
    private final SetActivity activity;

    PhoneCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(String value, String name) {
        // The name argument is ignored; only value is saved, and its format is not checked.
        SharePreferenceUtils.setMobile(activity, value);
    }
}
