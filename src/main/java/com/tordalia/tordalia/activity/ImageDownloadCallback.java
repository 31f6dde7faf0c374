package com.tordalia.tordalia.activity;

/**
 * 页面中的一张图片下载完成：把序号和本地文件交给页面显示
 */
class ImageDownloadCallback implements com.tordalia.tordalia.callback.ImageDownloadCallback {

    private final NewsDetailActivity activity;

    ImageDownloadCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageDownloaded(Integer index, String filePath) {
        activity.webView.a("onImageDownloaded", "{\"index\":" + index + ",\"path\":\"file://" + filePath + "\"}", null);
    }
}
