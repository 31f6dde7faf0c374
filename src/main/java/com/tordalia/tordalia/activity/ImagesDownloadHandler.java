/*
 * Routes the page's call to downloadImages, passing the page's reply function first and the raw
 * data second.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 imagesNeedDownload：下载页面中的图片（data 为图片地址的数组）
 */
class ImagesDownloadHandler extends PageCallHandler {

    ImagesDownloadHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.downloadImages(function, data));
    }
}
