/*
 * Chooses which list the case page shows: the normal list or search results.
 */
package com.tordalia.tordalia.fragment;

/**
 * 案例页显示的列表：普通或搜索结果
 */
enum PagerMode {
    NORMAL, SEARCH
}
