/*
 * Supplies articleId to CommentsTask through a supplier, so the current value is read.
 */
package com.tordalia.tordalia.activity;

/**
 * 读取新闻的第一页评论，结果是评论的 JSON 数组
 */
class GetCommentsTask extends CommentsTask {

    GetCommentsTask(NewsDetailActivity activity) {
        super(activity, () -> activity.articleId);
    }
}
