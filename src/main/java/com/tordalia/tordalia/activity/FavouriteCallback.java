/*
 * Completes a favourite or unfavourite request for a job. On status 0 it syncs the local collect
 * record for the job id with type 3, refreshes the star and toasts done. Other statuses toast the
 * server's info, and network failures toast a connection message. Both paths hide the loading
 * layouts first.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.bean.CollectBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.dao.CollectDao;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 职位收藏或取消收藏的网络回调：成功时把本地收藏记录（类型 3）存入或删去并刷新星标，提示 done；
 * 被拒时提示服务器的说明
 */
class FavouriteCallback extends RequestCallBack<String> {
    private final PositionDetailActivity activity;
    private final boolean add;
    private final String done;

    FavouriteCallback(PositionDetailActivity activity, boolean add, String done) {
        this.activity = activity;
        this.add = add;
        this.done = done;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        activity.hideAllLayouts();
        JSONResponseBean response = JSON.parseObject(info.result, JSONResponseBean.class);
        if (response.getStatus() != 0) {
            ToastUtils.getToast(activity, response.getInfo()).show();
            return;
        }
        // jobId must be a decimal integer string, or parseInt throws.
        int id = Integer.parseInt(activity.jobId);
        // The existing record is deleted first in both cases, so adding never leaves a duplicate
        // and removing needs no separate branch.
        CollectDao.getInstance().delete(activity, id, 3);
        if (add) {
            CollectBean bean = new CollectBean();
            bean.setFavourId(id);
            bean.setType(3);
            CollectDao.getInstance().save(activity, bean);
        }
        activity.refreshCollectState();
        ToastUtils.getToast(activity, done).show();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.hideAllLayouts();
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
