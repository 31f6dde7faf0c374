/*
 * A plain news list: a DateDelegate that supplies only the list address.
 */
package com.tordalia.tordalia.delegate;

/**
 * 新闻列表
 */
public class NewsNormalDelegate extends DateDelegate {

    @Override
    String url() {
        return "http://mapi.newsportal.example/api/newslist";
    }
}
