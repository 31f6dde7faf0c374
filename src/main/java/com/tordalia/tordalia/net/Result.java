/*
 * Wrapper for a server response: a status code, info and msg texts, and a typed data payload. msg
 * has a setter but no getter, so it cannot be read back through this class.
 */
package com.tordalia.tordalia.net;

/**
 * 服务器返回结果的封装：status为0表示成功，info为提示信息
 */
public class Result<T> {

    private int status;
    private String info;
    private String msg;
    private T data;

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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
