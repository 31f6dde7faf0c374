/*
 * Which list the news page shows: the normal feed or search results.
 */
package com.tordalia.tordalia.fragment;

/**
 * 新闻页显示的列表：普通或搜索结果
 */
enum DateType {
    NORMAL, SEARCH
}
