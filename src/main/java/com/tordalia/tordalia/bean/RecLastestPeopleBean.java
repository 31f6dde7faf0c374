/*
 * Plain public-field holder with no methods.
 */
package com.tordalia.tordalia.bean;

/**
 * 最新推荐的一期人才名单：标题、封面和介绍
 */
public class RecLastestPeopleBean {
    public int id;
    public String title;
    public String thumbnail;
    public String intro;
}
