/*
 * Both fields have getters but no setters, so this class's own code never sets them.
 */
package com.tordalia.tordalia.bean;

import java.util.List;

/**
 * 收藏的职位一页：本页条数（cnt，-1 表示未登录）和列表
 */
public class JobListBean {
    private int cnt;
    private List<JobSearchBean> list;

    public int getCnt() {
        return cnt;
    }

    public List<JobSearchBean> getList() {
        return list;
    }
}
