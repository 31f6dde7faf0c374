/*
 * Reuses DateDelegate's news handling, with url() overridden to fetch news search results.
 */
package com.tordalia.tordalia.delegate;

/**
 * 新闻搜索
 */
public class SearchDelegate extends DateDelegate {

    @Override
    String url() {
        return "http://mapi.newsportal.example/api/newssearch";
    }
}
