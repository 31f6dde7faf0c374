package com.tordalia.tordalia.http;

import com.a.a.a_2;
import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.bean.JSONResponseBean;

/**
 * 请求的回调：收到返回的 status 和 info；请求失败时 status 为 -1，文字为出错信息。
 */
public abstract class ResponseHandler extends com.b.a.e.a.d<String> {

    public abstract void onComplete(int statusCode, String body);

    @Override
    public void onSuccess(i<String> responseInfo) {
        JSONResponseBean bean = a_2.a(responseInfo.a, JSONResponseBean.class);
        if (bean == null) {
            onComplete(-1, responseInfo.a);
        } else {
            onComplete(bean.getStatus(), bean.getInfo());
        }
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        onComplete(-1, msg);
    }
}
