/*
 * Rejects a click within 500 ms of the last accepted one.
 */
package com.tordalia.tordalia.utils;

import android.os.SystemClock;

/**
 * 界面工具
 */
public class UIUtils {

    /** 两次点击的最短间隔（毫秒） */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * -1 means no click yet; it is shared by all callers, hence the synchronized check.
     */
    private static long lastClickTime = -1;

    /** 距上一次点击不到 0.5 秒时返回 true（这次点击应忽略） */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long passed = now - lastClickTime;
        // A fast click does not move lastClickTime: after a click accepted at 1000 ms, 1300 is
        // rejected and 1600 accepted.
        if (lastClickTime >= 0 && passed >= 0 && passed < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
