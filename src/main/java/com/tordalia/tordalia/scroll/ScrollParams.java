/*
 * Mutable threshold in pixels. At 0, every nonzero scroll step moves the bar.
 */
package com.tordalia.tordalia.scroll;

/**
 * 快速返回栏的参数：滑动多少像素算作一次方向变化
 */
public class ScrollParams {
    public int threshold = 0;
}
