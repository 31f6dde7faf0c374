/*
 * ArticlePageCallback set up with the activity's web view, its baseActivity, the news detail
 * template path and the chosen font size.
 */
package com.tordalia.tordalia.activity;

/**
 * 正文和评论都读到后，用它们填好页面模板 html/news_detail.html（字体为 fontSize）并显示；读取失败时显示出错
 */
class TasksCompleteCallback extends ArticlePageCallback {

    TasksCompleteCallback(NewsDetailActivity activity, String fontSize) {
        super(activity, activity.webView, activity.baseActivity, "html/news_detail.html", fontSize);
    }
}
