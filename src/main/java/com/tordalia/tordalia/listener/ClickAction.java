/*
 * Adapts View.OnClickListener to a Runnable that runs on every click, whichever view was clicked.
 */
package com.tordalia.tordalia.listener;

import android.view.View;

/**
 * 点击时做 action 的 OnClickListener
 */
public class ClickAction implements View.OnClickListener {

    private final Runnable action;

    public ClickAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
