/*
 * Network callback for detail pages. A successful response body goes to the supplied parse
 * function. A failed request puts the activity into its empty state and shows a toast.
 */
package com.tordalia.tordalia.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.function.Consumer;

/**
 * 详情页的网络回调：返回交给 parse，失败时显示出错
 */
class PageParseCallback extends RequestCallBack<String> {

    private final BaseActivity activity;
    private final Consumer<String> parse;

    PageParseCallback(BaseActivity activity, Consumer<String> parse) {
        this.activity = activity;
        this.parse = parse;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        // The raw response string is passed as is; parse handles all parsing and any bad content.
        parse.accept(info.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showEmptyState(0, true);
        // The HTTP error and message are not shown; the user always sees the same fixed network
        // text.
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
