/*
 * Starts NewsDetailWeb with the page's data as the url extra; the reply function is not called.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 loadUrl：在新页面中打开网址（data）
 */
class LoadUrlHandler extends PageCallHandler {

    LoadUrlHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.startActivity(new android.content.Intent(activity, NewsDetailWeb.class).putExtra("url", data)));
    }
}
