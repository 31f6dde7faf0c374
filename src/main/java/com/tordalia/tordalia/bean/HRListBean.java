/*
 * Both fields have getters but no setters, so this class's own code never sets them.
 */
package com.tordalia.tordalia.bean;

import java.util.List;

/**
 * 收藏的猎头一页：本页条数（cnt，-1 表示未登录）和列表
 */
public class HRListBean {
    private int cnt;
    private List<HRBean> list;

    public int getCnt() {
        return cnt;
    }

    public List<HRBean> getList() {
        return list;
    }
}
