/*
 * Maps one row of the xUtils table action_load. The key column "id" holds mId, while action_id
 * holds the activity's own id, and that is what getId and setId use. toString serialises the bean
 * with fastjson.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 启动页的活动图片：id 是活动编号，mId 是本地表的行号；photo 是下载到本地的图片路径，时间为 "yyyy-MM-dd HH:mm:ss"
 */
@Table(name = "action_load")
public class ActionLoad {
    /**
     * mId has no accessor in this class, so toString, which goes through getters, leaves it out.
     */
    @Column(column = "id")
    @Id
    private int mId;
    @Column(column = "action_id")
    private int id;
    @Column(column = "image")
    private String image;
    @Column(column = "photo")
    private String photo;
    @Column(column = "link")
    private String link;
    @Column(column = "start_time")
    private String startTime;
    @Column(column = "end_time")
    private String endTime;

    /**
     * Reads action_id, not the table key.
     */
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
