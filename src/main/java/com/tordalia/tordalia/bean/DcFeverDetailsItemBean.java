package com.tordalia.tordalia.bean;

/**
 * 供需详情页列表中的一个任务（字段同 DcFeverChildrenBean）
 */
public class DcFeverDetailsItemBean extends DcFeverChildrenBean {
}
