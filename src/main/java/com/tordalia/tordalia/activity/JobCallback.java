/*
 * Stores the displayed value in SetActivity.jobValue; the typed name argument is ignored.
 */
package com.tordalia.tordalia.activity;

/**
 * 个人设置中选定的新值，记在页面上
 */
class JobCallback implements InputCallback {
    private final SetActivity activity;

    JobCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(String value, String name) {
        activity.jobValue = value;
    }
}
