package com.tordalia.tordalia.bean;

/**
 * 跟帖中的一条回复
 */
public class ReplyUserBean {
}
