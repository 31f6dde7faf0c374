/*
 * Plain public-field holder with no methods; all three values are text.
 */
package com.tordalia.tordalia.bean;

/**
 * 往期推荐：网格中的封面，detail 是点开后看的大图
 */
public class RecPreviousBean {
    public String title;
    public String thumbnail;
    public String detail;
}
