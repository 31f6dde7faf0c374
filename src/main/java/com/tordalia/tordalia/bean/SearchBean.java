/*
 * One saved search entry in the weikei_search_history table, keyed by an int mId. Unlike the other
 * beans here, toString is written by hand and prints only the search text, leaving out mId.
 */
package com.tordalia.tordalia.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 搜索的历史记录
 *
 *
 */

@Table(name = "weikei_search_history")
public class SearchBean {
    @Column(column = "id")
    @Id
    private int mId; //id
    @Column(column = "search")
    private String search;   //搜索的视图显示

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    public String toString() {
        return "SearchBean{" +
                "search='" + search + '\'' +
                '}';
    }
}
