/*
 * Shows short toast prompts: an error chosen by whether an OkHttp Response exists, and an
 * end-of-list notice.
 */
package com.tordalia.tordalia.util;

import android.content.Context;
import android.widget.Toast;

import okhttp3.Response;

public class PromptUtils {

    public static void showError(Context context, Response response) {
        // A null response means no reply arrived, so it is reported as a network fault.
        String err = response == null ? "网络异常，请检查网络连接！" : "服务器数据异常！";
        ToastUtils.showShort(context, err);
    }

    public static void showNoMore(Context context) {
        Toast.makeText(context, "已经到底了哦", Toast.LENGTH_SHORT).show();
    }

}
