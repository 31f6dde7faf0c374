/*
 * Outer wrapper of a server reply: a status code, a message, and the payload left as JSON text so
 * that a second parse can turn it into the concrete bean.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;

/**
 * 服务器返回的外层数据：status 为 0 表示成功，info 是提示文字，data 是数据的 JSON 文本。
 */
public class JSONResponseBean {

    private int status;
    private String info;
    /**
     * Kept as a string, so the shape of the payload is decided by whoever parses it, not here.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
