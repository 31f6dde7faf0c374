package com.tordalia.tordalia.activity;

/**
 * 首页各标签页的共同接口：首页的搜索词变化时通知当前页
 */
public interface ClassicCaseView {
    void onQueryChanged(String newQuery);
}
