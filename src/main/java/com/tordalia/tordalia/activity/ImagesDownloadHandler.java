package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 imagesNeedDownload：下载页面中的图片（data 为图片地址的数组）
 */
class ImagesDownloadHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    ImagesDownloadHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.downloadImages(function, data);
    }
}
