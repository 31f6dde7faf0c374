package com.tordalia.tordalia.fragment;

import com.a.a.a_2;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ClassifyBean;
import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.NetWorkUtils;

/**
 * 取首页的分类栏目（"get_classify"，结果为 List&lt;ClassifyBean&gt;）
 */
class ClassifyTask implements Task {
    private final ListFragment fragment;

    ClassifyTask(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(final TaskStatusListener listener) {
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/classify", new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                listener.checkStatus("get_classify", statusCode == 0 ? AsyncBarrier.TASK_SUCCESS : AsyncBarrier.TASK_FAILED,
                        statusCode == 0 ? a_2.b(body.getData(), ClassifyBean.class) : null);
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                listener.checkStatus("get_classify", AsyncBarrier.TASK_FAILED, null);
            }
        }, fragment.getActivity());
    }
}
