/*
 * Bridge handler that ignores its data and calls hideLoading on the case activity.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 onPageLoaded：页面加载完成，隐藏加载中
 */
class CasePageLoadedHandler extends PageCallHandler {

    CasePageLoadedHandler(CaseDetailActivity activity) {
        super((data, function) -> activity.hideLoading());
    }
}
