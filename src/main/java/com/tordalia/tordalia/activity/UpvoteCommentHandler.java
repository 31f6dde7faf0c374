/*
 * Routes the page's call to upvoteComment, passing the response function first and the page's data
 * second.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 upvoteComment：给一条评论点赞（data 为评论编号）
 */
class UpvoteCommentHandler extends PageCallHandler {

    UpvoteCommentHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.upvoteComment(function, data));
    }
}
