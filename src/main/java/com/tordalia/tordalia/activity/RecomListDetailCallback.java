/*
 * Handles the recommendation list detail response. On status 0 it parses the data into the
 * activity's people list, renders that list through a Mustache template read from assets, and
 * loads the resulting HTML into the activity's web view. Any other status, or a transport error,
 * shows the activity's error state with the server's info text.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.samskivert.mustache.Mustache;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.RecLastestPeopleBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐列表详情的回调：把列表中的人填进 assets/html/rec_list_detail.mustache 显示在网页中；失败时显示出错。
 */
class RecomListDetailCallback extends JSONResponseHandler {

    private final RecomListDatailActivity activity;

    RecomListDetailCallback(RecomListDatailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // Any non-zero status counts as failure and reuses onError, passing the body's info, or
        // null when there is no body.
        if (statusCode != 0) {
            onError(statusCode, null, body == null ? null : body.getInfo());
            return;
        }
        // The parsed list is kept on the activity as well as being used for rendering.
        activity.people = JSON.parseArray(body.getData(), RecLastestPeopleBean.class);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("people", activity.people);
        String html = Mustache.compiler().compile(activity.readAssetFile("html/rec_list_detail.mustache")).execute(data);
        // The asset base URL lets relative references in the template, such as stylesheets or
        // images, resolve under assets/html/.
        activity.webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
        // Layouts are hidden only after the HTML has been handed to the web view.
        activity.hideAllLayouts();
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.showErrorState(0, true, errorMessage);
    }
}
