/*
 * Wraps one GET request as a Task for AsyncBarrier. Subclasses fill params, and execute then sends
 * them to url. The listener receives the result under tag, either as success with data parsed into
 * type or as failure with null.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * AsyncBarrier 的任务：GET 一个对象（data 解析为 type），以 tag 报告结果
 */
abstract class JsonFetchTask implements Task {
    private final Context context;
    private final String tag;
    private final String url;
    private final Class<?> type;
    /**
     * Package-visible and mutable so subclasses can add query parameters before execute is called.
     */
    final Map<String, Object> params = new HashMap<>();

    JsonFetchTask(Context context, String tag, String url, Class<?> type) {
        this.context = context;
        this.tag = tag;
        this.url = url;
        this.type = type;
    }

    @Override
    public void execute(final TaskStatusListener listener) {
        NetWorkUtils.getInstance().get(url, params, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                // Only status 0 counts as success; any other status is reported as TASK_FAILED
                // with null, the same as a transport error.
                listener.checkStatus(tag, statusCode == 0 ? AsyncBarrier.TASK_SUCCESS : AsyncBarrier.TASK_FAILED,
                        statusCode == 0 ? JSON.parseObject(body.getData(), type) : null);
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                listener.checkStatus(tag, AsyncBarrier.TASK_FAILED, null);
            }
        }, context);
    }
}
