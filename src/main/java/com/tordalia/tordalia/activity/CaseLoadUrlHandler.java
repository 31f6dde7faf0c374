/*
 * Bridge handler that starts JsBridgeWebviewActivity with data as the URL and the current title
 * text as its title.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 loadUrl：在网页页面中打开网址（data）
 */
class CaseLoadUrlHandler extends PageCallHandler {

    CaseLoadUrlHandler(CaseDetailActivity activity) {
        super((data, function) -> activity.startActivity(new android.content.Intent(activity, JsBridgeWebviewActivity.class).putExtra("URL", data).putExtra("TITLE", activity.titleText.getText().toString())));
    }
}
