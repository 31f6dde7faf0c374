/*
 * Immutable pair of an HTTP status code and the error text; both are set once in the constructor
 * and only read after that.
 */
package com.tordalia.tordalia.bean;

/**
 * 服务器回答的错误：HTTP 状态码和错误文字
 */
public class ErrorBean {

    private final int code;
    private final String info;

    public ErrorBean(int code, String info) {
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
