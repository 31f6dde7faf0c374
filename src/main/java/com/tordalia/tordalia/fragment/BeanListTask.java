/*
 * One asynchronous step of a multi-request home page load. execute() issues a GET for url through
 * NetWorkUtils, tied to the fragment's activity, and reports the outcome to the TaskStatusListener
 * under key. The listener can then tell results apart by key. Subclasses such as ClassifyTask fix
 * url, key and type.
 */
package com.tordalia.tordalia.fragment;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.NetWorkUtils;

/**
 * 首页的一项读取：从 url 取一列 type，结果以 key 交回
 */
class BeanListTask implements Task {
    private final ListFragment fragment;
    private final String url;
    private final String key;
    private final Class<?> type;

    BeanListTask(ListFragment fragment, String url, String key, Class<?> type) {
        this.fragment = fragment;
        this.url = url;
        this.key = key;
        this.type = type;
    }

    @Override
    public void execute(final TaskStatusListener listener) {
        NetWorkUtils.getInstance().get(url, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                // Status 0 is the only success, and its data is parsed by fastjson into a list of
                // type. Any other status, for example 1, reports TASK_FAILED with null, so the
                // listener never gets a parsed list together with a failure.
                listener.checkStatus(key, statusCode == 0 ? AsyncBarrier.TASK_SUCCESS : AsyncBarrier.TASK_FAILED,
                        statusCode == 0 ? JSON.parseArray(body.getData(), type) : null);
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                // Transport errors are reported the same way as a non-zero status: failed, with
                // null.
                listener.checkStatus(key, AsyncBarrier.TASK_FAILED, null);
            }
        }, fragment.getActivity());
    }
}
