package com.tordalia.tordalia.fragment;

import com.a.a.a_2;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.RecommendBean;
import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.NetWorkUtils;

/**
 * 取首页的推荐分类（"get_recommend"，结果为 List&lt;RecommendBean&gt;）
 */
class RecommendTask implements Task {
    private final ListFragment fragment;

    RecommendTask(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(final TaskStatusListener listener) {
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/recommend", new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                listener.checkStatus("get_recommend", statusCode == 0 ? AsyncBarrier.TASK_SUCCESS : AsyncBarrier.TASK_FAILED,
                        statusCode == 0 ? a_2.b(body.getData(), RecommendBean.class) : null);
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                listener.checkStatus("get_recommend", AsyncBarrier.TASK_FAILED, null);
            }
        }, fragment.getActivity());
    }
}
