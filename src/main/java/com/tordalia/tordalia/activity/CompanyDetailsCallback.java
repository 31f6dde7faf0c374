/*
 * Handles the company-details response. Status 0 clears the loading and error layouts and hands
 * the data string to the activity for parsing. Any other status shows the error state with the
 * server's info text. Transport failures show the empty state and a network toast.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 公司详情的网络回调：成功时把 data 交给 CompanyDetailsActivity.parseCompanyDetails，被拒时显示服务器的说明
 */
class CompanyDetailsCallback extends RequestCallBack<String> {
    private final CompanyDetailsActivity activity;

    CompanyDetailsCallback(CompanyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        JSONResponseBean response = JSON.parseObject(info.result, JSONResponseBean.class);
        if (response.getStatus() == 0) {
            activity.hideAllLayouts();
            activity.parseCompanyDetails(response.getData());
        } else {
            activity.showErrorState(0, true, response.getInfo());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A transport failure carries no server text, so the empty state is used instead of the
        // error state.
        activity.showEmptyState(0, true);
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
