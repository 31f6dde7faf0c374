package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.b.a.c.a.b_2;
import com.b.a.c.a.e;
import com.b.a.c.a.h;

/**
 * 本地记录的收藏：favourId 是被收藏内容的编号，type 为 1 资讯、2 案例、3 职位
 */
@h(a = "collect")
public class CollectBean {
    @b_2(a = "id")
    @e
    private int mId;
    @b_2(a = "favour_id")
    private int favourId;
    @b_2(a = "type")
    private int type;

    public int getFavourId() {
        return favourId;
    }

    public void setFavourId(int favourId) {
        this.favourId = favourId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
