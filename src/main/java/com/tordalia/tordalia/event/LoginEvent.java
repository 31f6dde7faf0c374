package com.tordalia.tordalia.event;

/**
 * 登录事件
 */
public class LoginEvent {
}
