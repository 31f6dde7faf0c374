/*
 * Runs when the comment panel's fade-out animation ends. It clears the animation, takes the panel
 * out of the layout with GONE and shows the bar again.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.listener.AnimationEndListener;

/**
 * 评论框 panel 淡出后收起它，重新显示 bar
 */
class PanelHideListener extends AnimationEndListener {

    PanelHideListener(View panel, View bar) {
        super(() -> {
            panel.clearAnimation();
            panel.setVisibility(View.GONE);
            bar.setVisibility(View.VISIBLE);
        });
    }
}
