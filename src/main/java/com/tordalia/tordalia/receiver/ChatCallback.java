/*
 * Callback for a message arriving in the open chat, delivered as a raw string.
 */
package com.tordalia.tordalia.receiver;

/**
 * 正在看的聊天收到一条消息（JpushBroadcast 交来的数据）
 */
public interface ChatCallback {
    void onMessageReceived(String message);
}
