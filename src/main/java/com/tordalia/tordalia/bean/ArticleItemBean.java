package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.b.a.c.a.b_2;
import com.b.a.c.a.e;
import com.b.a.c.a.h;

/**
 * 文章（资讯、案例）列表项：id 是文章编号，mId 是本地表的行号
 */
@h(a = "article_item")
public class ArticleItemBean {
    @b_2(a = "id")
    @e
    private int mId;
    @b_2(a = "essay_id")
    private int id;
    @b_2(a = "title")
    private String title;
    @b_2(a = "short_desc")
    private String shortDesc;
    @b_2(a = "thumb")
    private String thumb;
    @b_2(a = "type")
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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
