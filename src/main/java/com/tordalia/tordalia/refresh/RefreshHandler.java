/*
 * Runs one step of the pull-to-refresh layout's automatic scroll each time a message arrives,
 * reading and writing the layout's fields directly. When the user is not dragging, a refreshing or
 * loading layout stops at its refresh distance. Otherwise the offsets shrink toward zero, and the
 * layout returns to INIT once both reach zero.
 */
package com.tordalia.tordalia.refresh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自动滑动的每一步：头部或脚部向回收一段（越远越快），刷新或加载中时停在刷新距离处，收回后回到初始状态
 */
class RefreshHandler extends Handler {

    // PullToRefreshLayout 的状态
    private static final int REFRESHING = 2;
    private static final int LOADING = 4;

    private final PullToRefreshLayout layout;

    RefreshHandler(PullToRefreshLayout layout) {
        super(Looper.getMainLooper());
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // Clamped to 1 so the formula below never divides by zero before the layout is measured.
        int height = Math.max(1, layout.getMeasuredHeight());
        // Speed grows with distance. At offset 0 it is 8 px per step. At half the height,
        // tan(pi/4) = 1 gives 13 px. Near the full height, tan grows without bound.
        float speed = (float) (8 + 5 * Math.tan(Math.PI / 2 / height * (layout.headerOffset + Math.abs(layout.footerOffset))));
        // Snapping to the refresh distance applies only when the user is not dragging.
        if (!layout.isMoving) {
            // Once the header has shrunk to the refresh distance, it is pinned there and ticking
            // stops, so the refreshing header stays visible.
            if (layout.state == REFRESHING && layout.headerOffset <= layout.headerRefreshDistance) {
                layout.headerOffset = layout.headerRefreshDistance;
                layout.scroller.cancel();
                layout.requestLayout();
                return;
            } else if (layout.state == LOADING && -layout.footerOffset <= layout.footerRefreshDistance) {
                layout.footerOffset = -layout.footerRefreshDistance;
                layout.scroller.cancel();
                layout.requestLayout();
                return;
            }
        }
        // Only one side moves per step, and the header takes precedence.
        if (layout.headerOffset > 0) {
            layout.headerOffset -= speed;
        } else if (layout.footerOffset < 0) {
            layout.footerOffset += speed;
        }
        // Clamps overshoot, so a large step never pushes an offset past zero.
        if (layout.headerOffset < 0) {
            layout.headerOffset = 0;
        }
        if (layout.footerOffset > 0) {
            layout.footerOffset = 0;
        }
        // With both sides collapsed, ticking stops. A layout still refreshing or loading keeps its
        // state instead of resetting.
        if (layout.headerOffset == 0 && layout.footerOffset == 0) {
            layout.scroller.cancel();
            if (layout.state != REFRESHING && layout.state != LOADING) {
                layout.changeState(PullToRefreshLayout.INIT);
            }
        }
        layout.requestLayout();
    }
}
