/*
 * On each layout pass, compares a view's old and new bottom edge against a threshold that is read
 * fresh each time, and runs one of two actions.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import java.util.function.IntSupplier;

/**
 * 页面高度的变化：缩小超过 threshold（软键盘弹出）时做 onShown，变大超过它（收起）时做 onHidden
 */
class KeyboardLayoutWatcher implements View.OnLayoutChangeListener {

    private final IntSupplier threshold;
    private final Runnable onShown;
    private final Runnable onHidden;

    KeyboardLayoutWatcher(IntSupplier threshold, Runnable onShown, Runnable onHidden) {
        this.threshold = threshold;
        this.onShown = onShown;
        this.onHidden = onHidden;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom on either side skips both branches. With threshold 600, a change from 1800
        // to 1000 shrinks by 800 and calls onShown, 1000 back to 1800 calls onHidden, and a change
        // of 300 calls neither.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > threshold.getAsInt()) {
            onShown.run();
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > threshold.getAsInt()) {
            onHidden.run();
        }
    }
}
