package com.tordalia.tordalia.bean;

import com.b.a.c.a.b_2;
import com.b.a.c.a.e;
import com.b.a.c.a.h;
import com.b.a.c.d.a_2;

/**
 * 搜索的历史记录
 *
 *
 */

@h(a = "weikei_search_history")
public class SearchBean extends a_2 {
    @b_2(a = "id")
    @e
    private int mId; //id
    @b_2(a = "search")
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

    /**
     * Written by hand and shows only search. mId is left out, so two entries with equal text print
     * the same.
     */
    @Override
    public String toString() {
        return "SearchBean{" +
                "search='" + search + '\'' +
                '}';
    }
}
