/*
 * FileChooserClient given a setter that stores the upload callback in the activity and a supplier
 * that reads its request code.
 */
package com.tordalia.tordalia.activity;

/**
 * 案例详情网页的 WebChromeClient：页面选择文件时打开系统的文件选择，结果由 onActivityResult 交回页面
 */
class CaseWebChromeClient extends FileChooserClient {

    CaseWebChromeClient(CaseDetailActivity activity) {
        super(activity, c -> activity.uploadCallback = c, () -> activity.requestCode);
    }
}
