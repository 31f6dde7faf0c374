/*
 * Stand-in for opendanmaku: a transparent view on which queued comments scroll from right to left
 * in rows. A row takes the next queued item once its last item is fully on screen.
 */
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DanmakuView extends View {

    private final LinkedList<IDanmakuItem> mWaiting = new LinkedList<>();
    private final List<IDanmakuItem> mShowing = new ArrayList<>();
    private final List<IDanmakuItem> mReplay = new ArrayList<>();
    private final float mDensity;
    private boolean mShown;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /** Queues the items; with loop set they queue again after crossing the screen. */
    public void addItem(List<IDanmakuItem> items, boolean loop) {
        mWaiting.addAll(items);
        if (loop) mReplay.addAll(items);
        invalidate();
    }

    /** Queues the item to come next. */
    public void addItemToHead(IDanmakuItem item) {
        mWaiting.addFirst(item);
        invalidate();
    }

    public void clear() {
        mWaiting.clear();
        mShowing.clear();
        mReplay.clear();
        invalidate();
    }

    public void show() {
        mShown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        mShown = false;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShown) return;
        int rowHeight = (int) (28 * mDensity);
        int rows = Math.max(1, getHeight() / rowHeight);
        int gap = (int) (24 * mDensity);
        for (int row = 0; row < rows && !mWaiting.isEmpty(); row++) {
            IDanmakuItem last = lastInRow(row * rowHeight);
            if (last == null || last.getX() + last.getWidth() + gap < getWidth()) {
                IDanmakuItem next = mWaiting.removeFirst();
                next.setStartPosition(getWidth(), row * rowHeight);
                mShowing.add(next);
            }
        }
        for (Iterator<IDanmakuItem> it = mShowing.iterator(); it.hasNext(); ) {
            IDanmakuItem item = it.next();
            item.doDraw(canvas);
            if (item.getX() + item.getWidth() < 0) {
                it.remove();
                if (mReplay.contains(item)) mWaiting.addLast(item);
            }
        }
        if (!mShowing.isEmpty() || !mWaiting.isEmpty()) postInvalidateOnAnimation();
    }

    private IDanmakuItem lastInRow(int y) {
        IDanmakuItem last = null;
        for (IDanmakuItem item : mShowing) {
            if (item.getY() == y && (last == null || item.getX() > last.getX())) last = item;
        }
        return last;
    }
}
