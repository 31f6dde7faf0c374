/*
 * Task that loads an article's comments through CommentManager under the key "GET_COMMENTS",
 * passing the listener on so the manager reports completion itself.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;

import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.manager.CommentManager;

import java.util.function.IntSupplier;

/**
 * 读取文章的第一页评论（"GET_COMMENTS"），结果是评论的 JSON 数组
 */
class CommentsTask implements Task {

    private final Context context;
    /**
     * Read when execute runs, so the article id can be set after the task is built.
     */
    private final IntSupplier articleId;

    CommentsTask(Context context, IntSupplier articleId) {
        this.context = context;
        this.articleId = articleId;
    }

    @Override
    public void execute(TaskStatusListener listener) {
        CommentManager.getInstance().loadComments(context, articleId.getAsInt(), "", "GET_COMMENTS", listener);
    }
}
