/*
 * Makes SwipeToLoadLayout decide whether its content can still scroll by asking a view chosen by
 * the caller, rather than the layout's own child. setTargetView must be called before the layout
 * handles any drag, since both checks read that view.
 */
package com.tordalia.tordalia.ui.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class CustomSwipeToLoadLayout extends SwipeToLoadLayout {

    private View mTargetView;

    public CustomSwipeToLoadLayout(Context context) {
        super(context);
    }

    public CustomSwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    @Override
    protected boolean canChildScrollUp() {
        // Direction -1 tests scrolling toward the top; while this returns true the target scrolls
        // and the refresh pull is not started.
        return ViewCompat.canScrollVertically(mTargetView, -1);
    }

    @Override
    protected boolean canChildScrollDown() {
        // Direction 1 tests scrolling toward the bottom; while true, the target keeps scrolling
        // before a load-more pull can start.
        return ViewCompat.canScrollVertically(mTargetView, 1);
    }

}
