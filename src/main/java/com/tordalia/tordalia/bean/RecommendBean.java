/*
 * One recommended category: its numeric id, display name and thumbnail, with toString printing the
 * bean as JSON.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

//推荐列表
public class RecommendBean {
    /**
     * An int, so a category id that was never set reads as 0 rather than null.
     */
    private int cateId;
    private String cateName;
    private String thumb;

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
