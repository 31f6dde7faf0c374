/*
 * Bridge handler passing the page's data and reply function to handleGetComments.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 getComments：加载更多评论
 */
class CaseGetCommentsHandler extends PageCallHandler {

    CaseGetCommentsHandler(CaseDetailActivity activity) {
        super((data, function) -> activity.handleGetComments(function, data));
    }
}
