/*
 * Reuses FormResultCallback for DcFeverSendActivity with a fixed success message.
 */
package com.tordalia.tordalia.activity;

/**
 * 发布供需任务的结果（见 FormResultCallback）
 */
class JsonSubmitCallback extends FormResultCallback {
    JsonSubmitCallback(DcFeverSendActivity activity) {
        super(activity, "发布成功");
    }
}
