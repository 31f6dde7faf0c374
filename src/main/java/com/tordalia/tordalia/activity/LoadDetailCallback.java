/*
 * Passes PositionDetailActivity.parseDetail to PageParseCallback as the handler for the response
 * body.
 */
package com.tordalia.tordalia.activity;

/**
 * 职位详情的网络回调：返回交给 PositionDetailActivity.parseDetail，失败时显示出错
 */
class LoadDetailCallback extends PageParseCallback {

    LoadDetailCallback(PositionDetailActivity activity) {
        super(activity, activity::parseDetail);
    }
}
