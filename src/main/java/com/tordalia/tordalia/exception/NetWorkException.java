/*
 * Checked exception, carrying only a message, for a request that got no answer from the server.
 */
package com.tordalia.tordalia.exception;

/**
 * 请求没有得到服务器的回答（网络不通、超时）
 */
public class NetWorkException extends Exception {

    public NetWorkException(String message) {
        super(message);
    }
}
