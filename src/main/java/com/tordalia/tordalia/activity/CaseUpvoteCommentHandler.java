/*
 * Bridge handler passing data and the reply function to handleUpvoteComment on the case activity.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 upvoteComment：给一条评论点赞（data 为评论编号）
 */
class CaseUpvoteCommentHandler extends PageCallHandler {

    CaseUpvoteCommentHandler(CaseDetailActivity activity) {
        super((data, function) -> activity.handleUpvoteComment(function, data));
    }
}
