/*
 * Grows a registered ImageView when the user drags past the top of the list and animates it back
 * on release. The base height is taken from the image the first time a downward over-scroll
 * happens, and the cap is that height times mZoomRatio, so with the default ratio of 1 the image
 * never grows.
 */
package com.tordalia.tordalia.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 头部图片可下拉放大的 ListView:在顶部继续下拉时图片变高(最多为原高度乘以 zoomRatio),松手后恢复
 */
public class ParallaxScollListView extends ListView {
    private ImageView mImageView;
    /**
     * Zero until the first downward over-scroll; afterwards the height the image returns to.
     */
    private int mImageViewHeight;
    private double mZoomRatio = 1;

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRatio(double zoomRatio) {
        mZoomRatio = zoomRatio;
    }

    public void setParallaxImageView(ImageView imageView) {
        mImageView = imageView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A negative deltaY during a touch means the finger is pulling down while the list is
        // already at its top.
        if (mImageView != null && isTouchEvent && deltaY < 0) {
            if (mImageViewHeight <= 0) {
                mImageViewHeight = mImageView.getHeight();
            }
            int maxHeight = (int) (mImageViewHeight * mZoomRatio);
            // The layout height may be WRAP_CONTENT or MATCH_PARENT, both negative, so the larger
            // of it and the laid-out height is used.
            int height = Math.max(mImageView.getLayoutParams().height, mImageView.getHeight());
            if (mImageViewHeight > 0 && height < maxHeight) {
                // The image grows by half the drag distance, capped: a 300px base with ratio 1.5
                // gives a cap of 450, and deltaY -40 at height 300 gives 320.
                setImageViewHeight(Math.min(maxHeight, height - deltaY / 2));
                // Returning true consumes the over-scroll, so the list's own over-scroll handling
                // is skipped for this step.
                return true;
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Runs only when the image is taller than its base, so an ordinary release leaves it
        // alone.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mImageView != null && mImageView.getHeight() > mImageViewHeight && mImageViewHeight > 0) {
            // 松手后图片高度动画恢复
            ValueAnimator animator = ValueAnimator.ofInt(mImageView.getHeight(), mImageViewHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setImageViewHeight((Integer) animation.getAnimatedValue());
                }
            });
            // The animation lasts 300 ms; the event still goes on to the list below.
            animator.setDuration(300).start();
        }
        return super.onTouchEvent(ev);
    }

    private void setImageViewHeight(int height) {
        mImageView.getLayoutParams().height = height;
        mImageView.requestLayout();
    }
}
