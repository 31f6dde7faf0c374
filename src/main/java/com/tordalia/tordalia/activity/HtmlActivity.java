/*
 * Shows the activity_html layout and runs the xUtils view injection, but declares no fields or
 * behavior of its own.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;

public class HtmlActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ViewUtils.inject(this);
    }
}
