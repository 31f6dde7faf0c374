/*
 * Single hook reporting a pushed notification by its int type code.
 */
package com.tordalia.tordalia.receiver;

/**
 * 收到推送的通知（type 2 为新活动）
 */
public interface NotifyCallback {
    void onMessageStateChanged(int type);
}
