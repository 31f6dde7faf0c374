package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 loadUrl：在网页页面中打开网址（data）
 */
class CaseLoadUrlHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseLoadUrlHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.startActivity(new android.content.Intent(activity, JsBridgeWebviewActivity.class).putExtra("URL", data).putExtra("TITLE", activity.titleText.getText().toString()));
    }
}
