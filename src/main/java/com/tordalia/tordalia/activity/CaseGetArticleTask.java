package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.NetWorkUtils;

/**
 * 读取案例正文：成功时记下文章（分享要用），结果是文章的 JSON 对象
 */
class CaseGetArticleTask implements Task {

    private final CaseDetailActivity activity;

    CaseGetArticleTask(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(final TaskStatusListener listener) {
        NetWorkUtils.getInstance().get("http://mapi.portal.example/api/case/" + activity.articleId, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                if (statusCode == 0) {
                    activity.article = com.a.a.a_2.a(body.getData(), ArticleItemBean.class);
                    listener.checkStatus("GET_ARTICLE", AsyncBarrier.TASK_SUCCESS, com.a.a.a_2.b(body.getData()));
                } else {
                    listener.checkStatus("GET_ARTICLE", AsyncBarrier.TASK_FAILED, null);
                }
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                listener.checkStatus("GET_ARTICLE", AsyncBarrier.TASK_FAILED, null);
            }
        }, activity);
    }
}
