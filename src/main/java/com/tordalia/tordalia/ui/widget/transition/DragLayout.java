/*
 * Lets the last child be dragged vertically over the first child, then snaps it open or shut on
 * release. DragCallback lets only the front view be captured and clamps its top between mFrontTop
 * and mFrontTop minus the drag range. It records the offset in mOffset so onLayout can restore it,
 * and onViewReleased picks the resting spot and may fire the listener. Touch events go to the
 * ViewDragHelper from both the intercept and touch handlers, and settle or autoOpen animations
 * advance frame by frame through computeScroll.
 */
package com.tordalia.tordalia.ui.widget.transition;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可上拉的卡片:第一个子 View 是详情(放在底部),最后一个子 View 是盖在上面的卡片。
 * 卡片上移详情的高度即"打开",露出详情;继续上拉超过打开位置再加上本控件高度的 1/10,
 * 松手时回调 GotoDetailListener.gotoDetail
 */
public class DragLayout extends FrameLayout {
    /**
     * Created in the constructor with sensitivity 1; it holds the drag and settle state.
     */
    private final ViewDragHelper mDragHelper;
    private View mDetailView;
    private View mFrontView;
    /**
     * The front view's laid-out top, refreshed in each onLayout; every position in the callback is
     * measured from it.
     */
    private int mFrontTop;
    /**
     * Current offset of the front view from mFrontTop, negative when pulled up; it is re-applied
     * after each layout.
     */
    private int mOffset;
    private GotoDetailListener mGotoDetailListener;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setGotoDetailListener(GotoDetailListener gotoDetailListener) {
        mGotoDetailListener = gotoDetailListener;
    }

    /**
     * 带动画打开卡片,露出详情
     */
    public void autoOpen() {
        // smoothSlideViewTo returns true while the view still has to move, so a frame is requested
        // only then and computeScroll carries the animation on.
        if (mFrontView != null && mDragHelper.smoothSlideViewTo(mFrontView, mFrontView.getLeft(),
                mFrontTop - getOpenDistance())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDetailView = getChildAt(0);
        // With a single child both fields hold the same view, which getOpenDistance treats as an
        // open distance of zero.
        mFrontView = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFrontView != null) {
            // 重新布局会把卡片放回原位,这里保持拖动后的位置
            mFrontTop = mFrontView.getTop();
            // super.onLayout puts the child back at its layout position, so mFrontTop is read
            // first and the saved offset added after.
            mFrontView.offsetTopAndBottom(mOffset);
        }
    }

    private int getOpenDistance() {
        return mDetailView == mFrontView ? 0 : mDetailView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the later events of a gesture coming here after ACTION_DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // true defers the drag callbacks to the next frame; the frame loop ends once settling
        // returns false.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mFrontView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Allows one fifth of the layout height past the open position, e.g. detail 300 px and
            // layout 1000 px give a range of 500.
            return getOpenDistance() + getHeight() / 5;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // With that example the top stays within [mFrontTop - 500, mFrontTop], so the card
            // never moves below its place.
            return Math.max(mFrontTop - getViewVerticalDragRange(child), Math.min(top, mFrontTop));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning the current left keeps horizontal drags from moving the card.
            return child.getLeft();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mOffset = top - mFrontTop;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int dragged = mFrontTop - releasedChild.getTop();
            int openDistance = getOpenDistance();
            // Example with detail 300 and height 1000: a pull of more than 400 px calls gotoDetail
            // before the card settles.
            if (dragged > openDistance + getHeight() / 10 && mGotoDetailListener != null) {
                mGotoDetailListener.gotoDetail();
            }
            // A pull of more than half the open distance (over 150 px here) settles open at
            // mFrontTop - 300; anything less settles shut.
            int top = dragged > openDistance / 2 ? mFrontTop - openDistance : mFrontTop;
            if (mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }
    }

    public interface GotoDetailListener {
        void gotoDetail();
    }
}
