/*
 * No-argument hook fired when a new feed message is pushed.
 */
package com.tordalia.tordalia.receiver;

/**
 * 收到聊天服务器的新消息推送
 */
public interface PushCallback {
    void onFeedReceived();
}
