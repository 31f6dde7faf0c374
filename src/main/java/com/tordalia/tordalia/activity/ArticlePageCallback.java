/*
 * Completion callback for the loads reported as "GET_ARTICLE" and "GET_COMMENTS". It merges their
 * results with the font size into a Mustache model, renders the asset template named by template,
 * and loads the HTML into the bridge WebView. On failure it shows the loading helper's error state
 * instead.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.samskivert.mustache.Mustache;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.callback.CompleteCallback;
import com.tordalia.tordalia.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 正文和评论都读到后，用它们填好页面模板 template（字体为 fontSize）并显示；读取失败时显示出错
 */
class ArticlePageCallback implements CompleteCallback {

    private final Context context;
    private final BridgeWebView webView;
    private final BaseActivity loading;
    private final String template;
    private final String fontSize;

    ArticlePageCallback(Context context, BridgeWebView webView, BaseActivity loading, String template, String fontSize) {
        this.context = context;
        this.webView = webView;
        this.loading = loading;
        this.template = template;
        this.fontSize = fontSize;
    }

    @Override
    public void onSuccess(Map<String, Object> results) {
        Map<String, Object> data = new HashMap<String, Object>();
        // These keys must match the names the tasks report, such as ArticleTask's "GET_ARTICLE"
        // and CommentsTask's "GET_COMMENTS".
        data.put("article", results.get("GET_ARTICLE"));
        data.put("comments", results.get("GET_COMMENTS"));
        data.put("fontSize", fontSize);
        String html = Mustache.compiler().compile(FileUtils.getFromAssets(context, template)).execute(data);
        // The asset base URL lets relative links in the rendered page resolve against files under
        // html in the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
    }

    @Override
    public void onError() {
        loading.showErrorState(0, true, "文章加载失败");
    }
}
