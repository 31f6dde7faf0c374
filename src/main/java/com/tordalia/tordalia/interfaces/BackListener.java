/*
 * Receives the parsed data of a successful request.
 */
package com.tordalia.tordalia.interfaces;

/**
 * 请求成功后收到解析好的数据；见 JsonResponseTask。
 */
public interface BackListener<T> {
    void backRequestData(T data);
}
