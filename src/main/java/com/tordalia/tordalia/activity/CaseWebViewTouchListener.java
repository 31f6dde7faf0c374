/*
 * TouchDownListener whose action hides the case page's comment panel if it is showing.
 */
package com.tordalia.tordalia.activity;

/**
 * 触摸正文时收起评论框；触摸仍交给网页处理
 */
class CaseWebViewTouchListener extends TouchDownListener {

    CaseWebViewTouchListener(CaseDetailActivity activity) {
        super(activity::hideCommentPanelIfShown);
    }
}
