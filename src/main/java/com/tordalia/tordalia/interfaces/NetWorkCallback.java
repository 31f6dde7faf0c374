/*
 * Splits the xUtils string callback into three outcomes. Success gives a parsed JSONResponseBean.
 * A failure with a non-zero exception code gives an ErrorBean holding that code and the message. A
 * failure with code 0 gives a NetWorkException.
 */
package com.tordalia.tordalia.interfaces;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.bean.ErrorBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.exception.NetWorkException;

/**
 * 请求的回调：onSuccess 收到解析好的 JSONResponseBean；服务器回答了错误码时 onFailure，
 * 没有回答（网络不通）时 onException。
 */
public abstract class NetWorkCallback extends RequestCallBack<String> {

    public abstract void onSuccess(Object response);

    public abstract void onFailure(ErrorBean error);

    public abstract void onException(NetWorkException e);

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The bean is passed as an Object and its status is not checked here, so implementers must
        // check it themselves.
        onSuccess(JSON.parseObject(responseInfo.result, JSONResponseBean.class));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Code 0 means no HTTP reply arrived; any other code, such as 404, becomes an ErrorBean.
        if (error.getExceptionCode() == 0) {
            onException(new NetWorkException(msg));
        } else {
            onFailure(new ErrorBean(error.getExceptionCode(), msg));
        }
    }
}
