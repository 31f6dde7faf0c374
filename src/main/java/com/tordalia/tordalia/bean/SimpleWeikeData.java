/*
 * One page of weike items plus the total page count; the accessors keep the snake_case field
 * names, so bean-property tools see page_total and weikes_list.
 */
package com.tordalia.tordalia.bean;

import java.util.List;

/**
 * 一页微客：总页数和本页的微客
 */
public class SimpleWeikeData {
    private int page_total;
    private List<SimpleWeikeListItemBean> weikes_list;

    public int getPage_total() { return page_total; }
    public void setPage_total(int page_total) { this.page_total = page_total; }
    public List<SimpleWeikeListItemBean> getWeikes_list() { return weikes_list; }
    public void setWeikes_list(List<SimpleWeikeListItemBean> weikes_list) { this.weikes_list = weikes_list; }
}
