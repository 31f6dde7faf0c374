/*
 * Lets ViewPager decide interception as usual but turns an IllegalArgumentException from that
 * check into "not intercepted".
 */
package com.tordalia.tordalia.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 与可缩放图片一起用的 ViewPager:多指缩放时 ViewPager 会抛 IllegalArgumentException,这里吞掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child view, so the zooming image keeps
            // receiving the gesture.
            return false;
        }
    }

    /**
     * 直接显示第 index 页,不带滑动动画
     */
    public void setCurrent(int index) {
        setCurrentItem(index, false);
    }
}
