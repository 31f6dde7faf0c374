/*
 * Custom server status codes; zero means the request succeeded.
 */
package com.tordalia.tordalia.net;

/**
 * 服务器自定义状态码
 */
public interface StatusCode {
  int SUCCESS = 0;
}
