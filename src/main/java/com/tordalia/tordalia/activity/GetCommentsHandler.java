/*
 * Page bridge handler that passes the response function and the page's data to getComments.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 getComments：加载更多评论（data 为已显示的最后一条评论的编号）
 */
class GetCommentsHandler extends PageCallHandler {

    GetCommentsHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.getComments(function, data));
    }
}
