/*
 * Both fields have getters but no setters, so this class's own code never sets them.
 */
package com.tordalia.tordalia.bean;

import java.util.List;

/**
 * 收藏的新闻一页：本页条数（cnt，-1 表示未登录）和列表
 */
public class NewsBean {
    private int cnt;
    private List<ArticleItemBean> list;

    public int getCnt() {
        return cnt;
    }

    public List<ArticleItemBean> getList() {
        return list;
    }
}
