/*
 * Shows the HTML of a micro-post in SimpleWeikeDetails. Status 0 loads data into the page and
 * hides overlays. A server rejection or a transport error shows the same error state, for page 0
 * with no loading.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 微客详情（HTML）取到后显示在网页中；失败时显示出错
 */
class MiniDetailCallback extends JSONResponseHandler {
    private final SimpleWeikeDetails activity;

    MiniDetailCallback(SimpleWeikeDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        if (statusCode == 0) {
            activity.loadHtml(body.getData());
            activity.hideAllLayouts();
        } else {
            activity.showContentWithErrors(0, false, "exist_transparency");
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        // The base handler runs before the error view is shown.
        super.onError(statusCode, error, errorMessage);
        activity.showContentWithErrors(0, false, "exist_transparency");
    }
}
