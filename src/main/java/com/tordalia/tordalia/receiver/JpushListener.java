/*
 * Single no-argument hook telling a screen to reload after a push.
 */
package com.tordalia.tordalia.receiver;

/**
 * 收到新的聊天消息
 */
public interface JpushListener {
    void refreshOnPush();
}
