/*
 * Builds a scroll listener that slides a target bar by the list's scroll distance, clamped between
 * 0 and minus the bar's height. target, resource and params are collected first. build then reads
 * them and queues the listener in ScrollAttacher, and it has no effect until ScrollAttacher.attach
 * is called for the same list.
 */
package com.tordalia.tordalia.scroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 快速返回：列表向下滚时目标栏随之上移藏起（最多它的高度），向上滚时移回。build 后由 ScrollAttacher.attach 接到列表上。
 */
public class QuickReturnBuilder {
    private final AbsListView mList;
    private View mTarget;
    private int mHeightRes;
    private ScrollParams mParams = new ScrollParams();

    private QuickReturnBuilder(AbsListView list) {
        mList = list;
    }

    public static QuickReturnBuilder of(AbsListView list) {
        return new QuickReturnBuilder(list);
    }

    /** 目标栏：root 中的 id */
    public QuickReturnBuilder target(int id, ViewGroup root) {
        mTarget = root.findViewById(id);
        return this;
    }

    /** 目标栏高度的 dimen 资源 */
    public QuickReturnBuilder resource(int dimenRes) {
        mHeightRes = dimenRes;
        return this;
    }

    public QuickReturnBuilder params(ScrollParams params) {
        mParams = params;
        return this;
    }

    public void build() {
        final View target = mTarget;
        // resource must have been called first; with the default id 0 the resource lookup throws.
        final int height = mList.getResources().getDimensionPixelSize(mHeightRes);
        final int threshold = mParams.threshold;
        ScrollAttacher.add(mList, new AbsListView.OnScrollListener() {
            // State kept for each listener: the last first-visible position and that row's top,
            // used to measure the next scroll step.
            int lastPosition;
            int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                View child = view.getChildAt(0);
                // A null target means target() found no view, so the listener does nothing.
                if (child == null || target == null) {
                    return;
                }
                // 同一项时看它顶部移动的距离，换了项时按一项的高度估算
                int dy = first == lastPosition ? lastTop - child.getTop() : (first - lastPosition) * child.getHeight();
                lastPosition = first;
                lastTop = child.getTop();
                // Steps within the threshold are ignored while lastTop is still updated. Scrolls
                // that stay under the threshold on every callback therefore never move the bar.
                if (Math.abs(dy) > threshold) {
                    // dy is positive when content moves up. Example: height 100, translation -30
                    // and dy 50 give -80. A dy of 90 clamps at -100, and scrolling back clamps at
                    // 0.
                    target.setTranslationY(Math.max(-height, Math.min(0, target.getTranslationY() - dy)));
                }
            }
        });
    }
}
