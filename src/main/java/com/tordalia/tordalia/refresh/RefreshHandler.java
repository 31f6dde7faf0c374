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
        PullToRefreshLayout l = layout;
        int height = Math.max(1, l.getMeasuredHeight());
        float speed = (float) (8 + 5 * Math.tan(Math.PI / 2 / height * (l.headerOffset + Math.abs(l.footerOffset))));
        if (!l.isMoving) {
            if (l.state == REFRESHING && l.headerOffset <= l.headerRefreshDistance) {
                l.headerOffset = l.headerRefreshDistance;
                l.scroller.cancel();
                l.requestLayout();
                return;
            } else if (l.state == LOADING && -l.footerOffset <= l.footerRefreshDistance) {
                l.footerOffset = -l.footerRefreshDistance;
                l.scroller.cancel();
                l.requestLayout();
                return;
            }
        }
        if (l.headerOffset > 0) {
            l.headerOffset -= speed;
        } else if (l.footerOffset < 0) {
            l.footerOffset += speed;
        }
        if (l.headerOffset < 0) {
            l.headerOffset = 0;
        }
        if (l.footerOffset > 0) {
            l.footerOffset = 0;
        }
        if (l.headerOffset == 0 && l.footerOffset == 0) {
            l.scroller.cancel();
            if (l.state != REFRESHING && l.state != LOADING) {
                l.changeState(PullToRefreshLayout.INIT);
            }
        }
        l.requestLayout();
    }
}
