/*
 * Bridge handler passing the page's data and reply function to handleImagesNeedDownload on the
 * case activity.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 imagesNeedDownload：下载页面中的图片
 */
class CaseImagesNeedDownloadHandler extends PageCallHandler {

    CaseImagesNeedDownloadHandler(CaseDetailActivity activity) {
        super((data, function) -> activity.handleImagesNeedDownload(function, data));
    }
}
