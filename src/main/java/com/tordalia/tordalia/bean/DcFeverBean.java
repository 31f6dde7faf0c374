package com.tordalia.tordalia.bean;

import com.b.a.c.a.b_2;
import com.b.a.c.a.e;
import com.b.a.c.a.h;
import java.util.List;

/**
 * 微客任务的分类：id 是分类编号，mId 是本地表的行号，list 是分类下的任务（不存入本地表）
 */
@h(a = "dc_fever")
public class DcFeverBean {
    @b_2(a = "id")
    @e
    private int mId;
    @b_2(a = "category_id")
    private String id;
    @b_2(a = "name")
    private String name;
    private List<DcFeverChildrenBean> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DcFeverChildrenBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return com.a.a.a_2.a(this);
    }
}
