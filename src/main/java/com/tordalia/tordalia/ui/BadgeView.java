/*
 * Badge TextView that wraps its target. The constructor removes the target from its parent, puts a
 * FrameLayout at the same index with the same layout params, and places the target and the badge
 * inside it. Position codes 1 to 5 index GRAVITY minus one.
 */
package com.tordalia.tordalia.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 旧版的提醒红点：盖在目标视图的一角，show/hide 切换；位置 1 左上、2 右上、3 左下、4 右下、5 居中
 */
public class BadgeView extends TextView {

    private static final int[] GRAVITY = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER};

    /** 把目标视图换成一个同位置的容器，目标和红点都放进去；红点开始时隐藏 */
    public BadgeView(Context context, View target) {
        super(context);
        setVisibility(GONE);
        // The target must already be attached to a ViewGroup parent, or this cast and indexOfChild
        // fail.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Removed before being added to the container, because a view cannot have two parents.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        container.addView(target);
        // The badge starts at top-right, which is GRAVITY[1], position code 2.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY[1]));
        parent.addView(container, index, params);
    }

    /**
     * Valid positions are 1 to 5; 0 or 6 fall outside GRAVITY and throw.
     */
    public void setBadgePosition(int position) {
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = GRAVITY[position - 1];
        requestLayout();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
