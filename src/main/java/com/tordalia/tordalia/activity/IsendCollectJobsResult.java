/*
 * Handles the reply to sending the selected jobs. Both outcomes first hide the activity's
 * overlays. A success body is parsed into JSONResponseBean and passed to processResponse, and a
 * toast appears only for a non-zero status.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 投递选中职位的网络回调：成功交给 SearchJobActivity.processResponse，被拒时提示服务器的说明
 */
class IsendCollectJobsResult extends RequestCallBack<String> {
    private final SearchJobActivity activity;

    IsendCollectJobsResult(SearchJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        activity.hideAllLayouts();
        JSONResponseBean response = JSON.parseObject(info.result, JSONResponseBean.class);
        // processResponse receives the response whatever its status; the status check below only
        // adds the server's message.
        activity.processResponse(response);
        if (response.getStatus() != 0) {
            ToastUtils.getToast(activity, response.getInfo()).show();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.hideAllLayouts();
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
