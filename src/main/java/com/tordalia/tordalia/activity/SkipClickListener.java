/*
 * Skip button on the guide pages: it first marks the welcome guide as skipped, then moves on to
 * the welcome page.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 引导页的跳过按钮：记下引导已看过，转到欢迎页
 */
public class SkipClickListener implements View.OnClickListener {
    private final LeadingActivity activity;

    public SkipClickListener(LeadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.markWelcomeSkipped();
        activity.goToWelcome();
    }
}
