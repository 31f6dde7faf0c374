package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.callback.CompleteCallback;
import com.tordalia.tordalia.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 正文和评论都读到后，用它们填好页面模板 html/case.html（字体为 fontSize）并显示；读取失败时显示出错
 */
class CaseLoadCompleteCallback implements CompleteCallback {

    private final CaseDetailActivity activity;
    private final String fontSize;

    CaseLoadCompleteCallback(CaseDetailActivity activity, String fontSize) {
        this.activity = activity;
        this.fontSize = fontSize;
    }

    @Override
    public void onSuccess(Map<String, Object> results) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("article", results.get("GET_ARTICLE"));
        data.put("comments", results.get("GET_COMMENTS"));
        data.put("fontSize", fontSize);
        String html = com.f.a.n.a().a(FileUtils.getFromAssets(activity, "html/case.html")).a(data);
        activity.webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
    }

    @Override
    public void onError() {
        activity.loadingHelper.showErrorState(0, true, "文章加载失败");
    }
}
