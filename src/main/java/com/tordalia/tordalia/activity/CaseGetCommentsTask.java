package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.manager.CommentManager;

/**
 * 读取案例的第一页评论，结果是评论的 JSON 数组
 */
class CaseGetCommentsTask implements Task {

    private final CaseDetailActivity activity;

    CaseGetCommentsTask(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(TaskStatusListener listener) {
        CommentManager.getInstance().loadComments(activity, activity.articleId, "", "GET_COMMENTS", listener);
    }
}
