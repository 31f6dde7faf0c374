/*
 * Animation clock for the refresh layout. schedule posts one Runnable to the handler, and each
 * tick sends an empty message and then reposts itself after period ms. The layout argument is not
 * kept.
 */
package com.tordalia.tordalia.refresh;

import android.os.Handler;

/**
 * 自动滑动的节拍：schedule 后每隔 period 毫秒给 handler 发一条消息，直到 cancel
 */
class RefreshScroller {

    private final Handler handler;
    private long period;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checked so that a tick running after cancel ends the chain instead of reposting.
            if (running) {
                handler.sendEmptyMessage(0);
                handler.postDelayed(this, period);
            }
        }
    };

    RefreshScroller(PullToRefreshLayout layout, Handler handler) {
        this.handler = handler;
    }

    void schedule(long period) {
        // Cancelling first stops any earlier schedule, so repeated calls never leave two tick
        // chains running.
        cancel();
        this.period = period;
        running = true;
        handler.postDelayed(tick, period);
    }

    void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
