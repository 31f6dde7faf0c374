/*
 * Favourite record kept in the local collect table; xUtils annotations map each field to a column,
 * and toString gives the fastjson form.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地记录的收藏：favourId 是被收藏内容的编号，type 为 1 资讯、2 案例、3 职位
 */
@Table(name = "collect")
public class CollectBean {
    @Column(column = "id")
    @Id
    private int mId;
    @Column(column = "favour_id")
    private int favourId;
    @Column(column = "type")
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
