/*
 * Maps one row of the dc_fever_children table through xUtils annotations and is also a fastjson
 * bean, so one instance can be stored locally and printed as JSON. DcFeverDetailsBean carries a
 * list of these as its items. The foreign field ties each row to a DcFeverBean through the
 * dc_fever_id column. mId is the local primary key, while id holds the data id in its own
 * children_id column.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "dc_fever_children")
public class DcFeverChildrenBean {
    /**
     * Local primary key, separate from the data id below; it has no access modifier, so classes in
     * this package can set it without setmId.
     */
    @Column(column = "id")
    @Id
    int mId;
    @Column(column = "desc")
    private String desc;
    /**
     * Stored in children_id because the id column is already taken by mId.
     */
    @Column(column = "children_id")
    private String id; //数据id
    @Column(column = "thumb")
    private String thumb; //图标
    @Column(column = "title")
    private String title; //标题
    @Column(column = "budget")
    private String budget; //预算
    @Column(column = "post_time")
    private String postTime; //发布时间
    @Column(column = "expiry_time")
    private String expiryTime; //有效期
    /**
     * Kept as a String, like budget and the two times, so the text is stored unchanged and nothing
     * here parses it as a number or date.
     */
    @Column(column = "bidder_count")
    private String bidderCount; //投标人数
    @Column(column = "status")
    private int status; //当前状态
    /**
     * The dc_fever_id column refers to DcFeverBean's id; the field is public, so it can be
     * assigned without the setter.
     */
    @Foreign(column = "dc_fever_id", foreign = "id")
    public DcFeverBean dcFeverBean;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getmId() {
        return mId;
    }

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getBudget() {
        return budget;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getBidderCount() {
        return bidderCount;
    }

    public int getStatus() {
        return status;
    }

    public DcFeverBean getDcFeverBean() {
        return dcFeverBean;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setBidderCount(String bidderCount) {
        this.bidderCount = bidderCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDcFeverBean(DcFeverBean dcFeverBean) {
        this.dcFeverBean = dcFeverBean;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
