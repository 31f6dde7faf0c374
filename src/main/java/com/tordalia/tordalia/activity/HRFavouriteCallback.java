/*
 * Finishes the resume favourite request. Loading layouts are hidden first on every path. Status 0
 * then toasts success, another status toasts the server's info, and a network failure toasts a
 * connection message.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 收藏简历的网络回调：成功提示“收藏成功”，被拒时提示服务器的说明
 */
class HRFavouriteCallback extends RequestCallBack<String> {
    private final HRDetails activity;

    HRFavouriteCallback(HRDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        activity.hideAllLayouts();
        JSONResponseBean response = JSON.parseObject(info.result, JSONResponseBean.class);
        // Nothing is stored locally here; only the toast reflects the result.
        ToastUtils.getToast(activity, response.getStatus() == 0 ? "收藏成功" : response.getInfo()).show();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.hideAllLayouts();
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
