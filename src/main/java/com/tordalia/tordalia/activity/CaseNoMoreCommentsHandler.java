/*
 * Bridge handler that ignores its data and shows a toast saying no more comments exist.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 noMoreComments：评论已全部加载
 */
class CaseNoMoreCommentsHandler extends PageCallHandler {

    CaseNoMoreCommentsHandler(CaseDetailActivity activity) {
        super((data, function) -> com.tordalia.tordalia.utils.ToastUtils.getToast(activity, "没有更多评论了").show());
    }
}
