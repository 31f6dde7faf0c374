/*
 * Relays the job square publish response to SquarePublishActivity.handleResult after hiding the
 * activity's layouts.
 */
package com.tordalia.tordalia.activity;

/**
 * 求职广场发布的网络回调：把服务器的返回交给 SquarePublishActivity.handleResult；请求失败时交 null
 */
class SquarePublishCallback extends BodyRelayCallback {

    SquarePublishCallback(SquarePublishActivity activity) {
        super(response -> {
            activity.hideAllLayouts();
            activity.handleResult(response);
        });
    }
}
