/*
 * Callback split by result status into succeed, failure and notLogin; rest handles any other
 * status and does nothing unless it is overridden.
 */
package com.tordalia.tordalia.http.response;

/**
 * 按返回状态分别回调：成功、失败、未登录，其余状态走 rest；见 JsonResponseTask。
 */
public abstract class ResultCallback {
    public abstract void succeed(String data);

    public abstract void failure(String info);

    public abstract void notLogin(String info);

    /** 其余状态 */
    public void rest(String info) {
    }
}
