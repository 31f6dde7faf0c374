/*
 * Stand-in for aspsine swipetoloadlayout: a frame around one content view. Dragging or flinging
 * down while the content cannot scroll up starts a refresh; up while it cannot scroll down starts
 * a load-more. The content follows the finger while dragged.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private final float mTriggerDistance;
    private final float mFlingVelocity;
    private float mDownY;
    private long mDownTime;
    private boolean mDragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mFlingVelocity = density; // px per ms, i.e. 1000 dp/s
        mTriggerDistance = 64 * density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** true starts a refresh (calls onRefresh once); false ends it. */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !mRefreshing;
        mRefreshing = refreshing;
        if (start && mRefreshListener != null) mRefreshListener.onRefresh();
    }

    /** true starts a load-more (calls onLoadMore once); false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !mLoadingMore;
        mLoadingMore = loadingMore;
        if (start && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }

    /** The content view: the single child. */
    private View getTarget() {
        // The first child is the content in this stub; the library finds its content, header and
        // footer views by their ids.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    protected boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    protected boolean canChildScrollDown() {
        View target = getTarget();
        return target != null && target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownTime = ev.getEventTime();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mRefreshing && !mLoadingMore) {
                    // Here a set listener alone allows refresh or load-more; the library also
                    // checks its own refresh and load-more enabled flags.
                    mDragging = (dy > mTouchSlop && mRefreshListener != null && !canChildScrollUp())
                            || (dy < -mTouchSlop && mLoadMoreListener != null && !canChildScrollDown());
                }
                // Only the content moves here, by half the drag, unlike the library, which drags
                // its header or footer view into sight.
                if (mDragging && getTarget() != null) getTarget().setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    if (getTarget() != null) getTarget().setTranslationY(0);
                    float speed = Math.abs(dy) / Math.max(1, ev.getEventTime() - mDownTime);
                    boolean far = Math.abs(dy) > mTriggerDistance || speed > mFlingVelocity;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && far) {
                        if (dy > 0) setRefreshing(true);
                        else setLoadingMore(true);
                    }
                }
                mDragging = false;
                break;
            default:
                break;
        }
    }
}
