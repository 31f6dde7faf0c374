/*
 * Holds one page of DcFeverChildrenBean items together with the counters total, page number p and
 * pagesize. It is a plain fastjson holder with no table mapping.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 热门信息的具体分类
 *
 */
public class DcFeverDetailsBean {

    long total;
    int p;
    int pagesize;
    /**
     * Null until setItems is called; getItems returns this same list, not a copy.
     */
    List<DcFeverChildrenBean> items;

    public void setTotal(long total) {
        this.total = total;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setItems(List<DcFeverChildrenBean> items) {
        this.items = items;
    }

    public long getTotal() {
        return total;
    }

    public int getP() {
        return p;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<DcFeverChildrenBean> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }


}
