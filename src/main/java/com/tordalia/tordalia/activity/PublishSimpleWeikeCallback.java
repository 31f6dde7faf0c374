/*
 * Relays the raw publish response to PublishSimpleWeike.onPublishResult through BodyRelayCallback.
 */
package com.tordalia.tordalia.activity;

/**
 * 发布微客的返回，交给 PublishSimpleWeike.onPublishResult（请求失败时为 null）
 */
class PublishSimpleWeikeCallback extends BodyRelayCallback {

    PublishSimpleWeikeCallback(PublishSimpleWeike activity) {
        super(activity::onPublishResult);
    }
}
