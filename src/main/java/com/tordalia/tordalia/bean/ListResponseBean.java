/*
 * Carries a list response: the paging numbers total, p and pagesize, plus url, cover and an items
 * payload that stays as raw text rather than parsed objects. toString writes the whole bean back
 * out as JSON.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

/**
 * 列表视图的Json数据
 */
public class ListResponseBean {
    private int total;
    private int p;
    private int pagesize;
    private String url;
    private String cover;
    /**
     * Stored as an unparsed String; turning it into item objects is left to the caller.
     */
    private String items;

    /**
     * Sets the numbers to 0 and items to "" so that a bean with nothing set reads as an empty
     * page; url and cover are not set here and stay null.
     */
    public ListResponseBean() {
        total=0;
        p=0;
        pagesize=0;
        items="";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getTotal() {
        return total;
    }

    public int getP() {
        return p;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getItems() {
        return items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setItems(String items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
