package com.tordalia.tordalia.core.response;

/**
 * 请求成功后收到解析好的数据（类型由 T 决定，T 为 String 时是原始文本）；见 JsonResponseTask。
 */
public abstract class ResponseCallback<T> {
    public abstract void onComplete(T data);
}
