package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.b.a.c.a.b_2;
import com.b.a.c.a.e;
import com.b.a.c.a.h;

/**
 * 启动页的活动图片：id 是活动编号，mId 是本地表的行号；photo 是下载到本地的图片路径，时间为 "yyyy-MM-dd HH:mm:ss"
 */
@h(a = "action_load")
public class ActionLoad {
    @b_2(a = "id")
    @e
    private int mId;
    @b_2(a = "action_id")
    private int id;
    @b_2(a = "image")
    private String image;
    @b_2(a = "photo")
    private String photo;
    @b_2(a = "link")
    private String link;
    @b_2(a = "start_time")
    private String startTime;
    @b_2(a = "end_time")
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
