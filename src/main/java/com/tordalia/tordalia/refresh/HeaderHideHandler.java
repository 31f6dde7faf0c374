/*
 * Main-thread handler that, for any message, moves the layout into state 5 and starts its
 * automatic scroll back. The message contents are ignored.
 */
package com.tordalia.tordalia.refresh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 刷新或加载的结果显示一会儿后收回头部（或脚部）
 */
class HeaderHideHandler extends Handler {

    // PullToRefreshLayout 的“其它”状态
    private static final int OTHER = 5;

    private final PullToRefreshLayout layout;

    HeaderHideHandler(PullToRefreshLayout layout) {
        // Bound to the main looper, so the layout is touched on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.changeState(OTHER);
        layout.autoScroll();
    }
}
