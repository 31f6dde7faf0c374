/*
 * Task that fetches one article as part of a group of parallel loads, reporting under the key
 * "GET_ARTICLE". On status 0 it hands a typed ArticleItemBean to keep and also reports the raw
 * JSON object as the task result, so the page template can read its fields directly. Any other
 * status, or a network error, reports failure with a null result.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * 读取文章正文（"GET_ARTICLE"）：成功时把文章交给 keep，结果是文章的 JSON 对象
 */
class ArticleTask implements Task {

    private final Context context;
    /**
     * Read when execute runs, not at construction, so the URL reflects the article id current at
     * that moment.
     */
    private final Supplier<String> url;
    private final Consumer<ArticleItemBean> keep;

    ArticleTask(Context context, Supplier<String> url, Consumer<ArticleItemBean> keep) {
        this.context = context;
        this.url = url;
        this.keep = keep;
    }

    @Override
    public void execute(final TaskStatusListener listener) {
        NetWorkUtils.getInstance().get(url.get(), new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                if (statusCode == 0) {
                    // The data string is parsed twice: once into the bean for keep and once into a
                    // generic JSON object for the listener.
                    keep.accept(JSON.parseObject(body.getData(), ArticleItemBean.class));
                    listener.checkStatus("GET_ARTICLE", AsyncBarrier.TASK_SUCCESS, JSON.parseObject(body.getData()));
                } else {
                    listener.checkStatus("GET_ARTICLE", AsyncBarrier.TASK_FAILED, null);
                }
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                listener.checkStatus("GET_ARTICLE", AsyncBarrier.TASK_FAILED, null);
            }
        }, context);
    }
}
