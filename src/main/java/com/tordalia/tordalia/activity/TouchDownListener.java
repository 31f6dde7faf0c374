/*
 * Runs a callback the moment a finger first touches the view, then returns false so the view's own
 * click and scroll handling still receives the whole gesture.
 */
package com.tordalia.tordalia.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时做 onDown；触摸仍交给视图处理
 */
class TouchDownListener implements View.OnTouchListener {

    private final Runnable onDown;

    TouchDownListener(Runnable onDown) {
        this.onDown = onDown;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onDown.run();
        }
        return false;
    }
}
