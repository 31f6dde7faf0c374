package com.tordalia.tordalia.activity;

/**
 * 首页的一页：收到首页转来的消息
 */
public interface ClassicCaseView {
    default void onMessage(String message) {
    }
}
