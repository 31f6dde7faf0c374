package com.tordalia.tordalia.activity;

import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.function.Consumer;

/**
 * 详情页的网络回调：返回交给 parse，失败时显示出错
 */
class PageParseCallback extends com.b.a.e.a.d<String> {

    private final BaseActivity activity;
    private final Consumer<String> parse;

    PageParseCallback(BaseActivity activity, Consumer<String> parse) {
        this.activity = activity;
        this.parse = parse;
    }

    @Override
    public void onSuccess(i<String> info) {
        parse.accept(info.a);
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        activity.showEmptyState(0, true);
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
