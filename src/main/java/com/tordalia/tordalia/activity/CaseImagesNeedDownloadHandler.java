package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 imagesNeedDownload：下载页面中的图片
 */
class CaseImagesNeedDownloadHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseImagesNeedDownloadHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleImagesNeedDownload(function, data);
    }
}
