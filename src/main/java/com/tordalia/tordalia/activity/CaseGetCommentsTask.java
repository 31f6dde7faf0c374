/*
 * CommentsTask whose article id is read from the activity when the task executes.
 */
package com.tordalia.tordalia.activity;

/**
 * 读取案例的第一页评论，结果是评论的 JSON 数组
 */
class CaseGetCommentsTask extends CommentsTask {

    CaseGetCommentsTask(CaseDetailActivity activity) {
        super(activity, () -> activity.articleId);
    }
}
