/*
 * Turns an HTTP response body into a Result. The top-level info, msg and status fields are copied
 * straight across. The data field is kept as text or parsed with Gson, into either the Class or
 * the generic Type given to the constructor. The activities pass a Class for plain models or
 * String, and a TypeToken Type for generic wrappers such as Paging. Any exception while reading or
 * parsing is caught and turned into a Result with status -1 rather than thrown.
 */
package com.tordalia.tordalia.net.callback;

import android.text.TextUtils;

import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.util.LogUtils;
import com.google.gson.Gson;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：json对象的封装
 */
public abstract class JsonCallback<T> extends AbsCallback<Result<T>> {
    /**
     * Exactly one of clazz and type is set, depending on which constructor ran; the other stays
     * null.
     */
    private Class<T> clazz;
    private Type type;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @Override
    public Result<T> parseNetworkResponse(Response response) throws Exception {
        Result result = null;
        try {
            String responseData = response.body().string();

            // An empty body yields no Result at all, not a status -1 one.
            if (TextUtils.isEmpty(responseData))
                return null;

            JSONObject jsonObject = new JSONObject(responseData);
            String info = jsonObject.optString("info", "");
            String msg = jsonObject.optString("msg", "");
            // optInt falls back to 0 when status is absent, which is the value the activities
            // treat as success.
            int status = jsonObject.optInt("status");
            // optString renders a nested object or array back to JSON text, which Gson then parses
            // a second time below.
            String data = jsonObject.optString("data", "");

            result = new Result();
            result.setInfo(info);
            result.setMsg(msg);
            result.setStatus(status);

            if (!TextUtils.isEmpty(data)) {
                // A String target keeps the raw data text, so Gson is skipped.
                if (clazz != null && clazz == String.class) {
                    result.setData(data);
                } else if (clazz != null && !data.equals("[]")) {
                    Gson gson = new Gson();
                    result.setData(gson.fromJson(data, clazz));
                } else if (type != null && !data.equals("[]")) {
                    Gson gson = new Gson();
                    result.setData(gson.fromJson(data, type));
                } else {
                    result.setData(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("--------↓↓---------parseNetworkResponse exception--------↓↓---------");
            LogUtils.e(e.toString());
            LogUtils.e("--------↑↑---------parseNetworkResponse exception--------↑↑---------");

            // A fresh Result replaces any partly filled one, so callers see only status -1 and the
            // fixed retry-later message.
            result = new Result();
            result.setInfo("出错了，请稍后重试！");
            result.setMsg("");
            result.setStatus(-1);
        }

        return result;
    }
}
