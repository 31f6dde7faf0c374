/*
 * Receives each downloaded image's index and the local path it was saved to.
 */
package com.tordalia.tordalia.callback;

/**
 * 一张图片下载完成：图片的序号和本地文件路径
 */
public interface ImageDownloadCallback {
    void onImageDownloaded(Integer index, String filePath);
}
