/*
 * Both touch hooks return false, so the pager neither consumes nor intercepts touches, while child
 * views still receive them.
 */
package com.tordalia.tordalia.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动翻页的 ViewPager：页面只由代码 setCurrentItem 切换（注册、找回密码等分步页面）。
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture unconsumed, so ViewPager's own drag handling never
        // runs.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting keeps touches flowing to the page's children, such as buttons and text
        // fields.
        return false;
    }
}
