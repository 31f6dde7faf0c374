/*
 * Handles the task-list response for the category page and hands the parsed items to the activity.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 分类页选中分类后取到它的任务（第一页），交给右侧列表；失败时提示
 */
class CategoryTasksCallback extends JSONResponseHandler {
    private final ListClass activity;

    CategoryTasksCallback(ListClass activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        if (statusCode == 0) {
            // The data is an object whose "items" field holds the task array; it is parsed into
            // DcFeverChildrenBean and passed to onChildrenLoaded.
            activity.onChildrenLoaded(JSON.parseArray(JSON.parseObject(body.getData()).getString("items"), DcFeverChildrenBean.class));
        } else {
            // A null body falls back to a generic load-failed toast.
            ToastUtils.getToast(activity, body == null ? "加载失败" : body.getInfo()).show();
        }
    }
}
