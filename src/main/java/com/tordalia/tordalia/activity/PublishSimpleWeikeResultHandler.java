/*
 * FormResultCallback for the publish form, given 发布成功 as its message text.
 */
package com.tordalia.tordalia.activity;

/**
 * 发布微客的结果（见 FormResultCallback）
 */
class PublishSimpleWeikeResultHandler extends FormResultCallback {
    PublishSimpleWeikeResultHandler(PublishSimpleWeike activity) {
        super(activity, "发布成功");
    }
}
