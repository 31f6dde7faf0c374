/*
 * Applies one page of tasks to the activity's shared list, driven by its page counter. Page 0
 * replaces the list and later pages append. The counter only advances when a page brought tasks,
 * so an empty page is asked for again next time. Both outcomes close the mask and end the refresh
 * through done().
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.DcFeverDetailsItemBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.CircularProgressMask;

import java.util.List;

/**
 * 供需任务一页：第 0 页替换列表，其后接在后面，下次取下一页；没有任务时显示空（点击重试）
 */
class DcFeverListCallback extends JSONResponseHandler {
    private final DcFeverDetailsActivity activity;
    private final CircularProgressMask mask;

    DcFeverListCallback(DcFeverDetailsActivity activity, CircularProgressMask mask) {
        this.activity = activity;
        this.mask = mask;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        done();
        // A non-zero status counts as an empty page; tasks are read from the "items" field of the
        // data object.
        List<DcFeverDetailsItemBean> found = statusCode == 0
                ? JSON.parseArray(JSON.parseObject(body.getData()).getString("items"), DcFeverDetailsItemBean.class) : null;
        if (activity.page == 0) {
            activity.items.clear();
        }
        if (found != null && !found.isEmpty()) {
            activity.items.addAll(found);
            activity.page++;
        }
        activity.adapter.notifyDataSetChanged();
        // Emptiness is judged on the whole list, so an empty later page keeps earlier rows
        // visible.
        if (activity.items.isEmpty()) {
            activity.showEmptyView();
        } else {
            activity.hideEmptyView();
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        super.onError(statusCode, error, errorMessage);
        done();
        // A failed load keeps the rows already shown; only an empty list switches to the empty
        // view.
        if (activity.items.isEmpty()) {
            activity.showEmptyView();
        }
    }

    private void done() {
        if (mask.isDialog()) {
            mask.closeDialog();
        }
        activity.onLoadComplete();
    }
}
