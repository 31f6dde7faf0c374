/*
 * Interface whose two methods default to doing nothing, so implementers override only the ones
 * they use.
 */
package com.tordalia.tordalia.activity;

/**
 * 旧版首页的一页：收到搜索栏的新关键字和推送的消息（不需要的页不用实现）
 */
public interface ClassicCaseView {
    default void onQueryChanged(String newQuery) {
    }

    default void onMessage(String message) {
    }
}
