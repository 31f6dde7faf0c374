/*
 * Maps one article list row to the xUtils table article_item. The key column "id" holds mId, while
 * essay_id holds the article's own number, which getId and setId use. toString serialises the bean
 * with fastjson.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 文章（资讯、案例）列表项：id 是文章编号，mId 是本地表的行号
 */
@Table(name = "article_item")
public class ArticleItemBean {
    /**
     * mId has no accessor here, so toString leaves it out.
     */
    @Column(column = "id")
    @Id
    private int mId;
    @Column(column = "essay_id")
    private int id;
    @Column(column = "title")
    private String title;
    @Column(column = "short_desc")
    private String shortDesc;
    @Column(column = "thumb")
    private String thumb;
    @Column(column = "type")
    private int type;

    /**
     * Reads essay_id, not the table key.
     */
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
