/*
 * Generic page of results: the items of the current page and the page size. The list is null and
 * the size zero if never filled.
 */
package com.tordalia.tordalia.net;

import java.util.List;

/**
 * 分页数据：items为当前页的数据，pagesize为每页条数
 */
public class Paging<T> {

    private List<T> items;
    private int pagesize;

    public List<T> getItems() {
        return items;
    }

    public int getPagesize() {
        return pagesize;
    }
}
