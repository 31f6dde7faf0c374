/*
 * Displays the full text of one private message and has no network or event logic. initViews finds
 * the single text view, and initData fills it from the "content" extra that the message list puts
 * in the launching intent.
 */
package com.tordalia.tordalia.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.base.BaseActivity;

public class PrivateMessageDetailsActivity extends BaseActivity {

    private TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_message_details;
    }

    @Override
    protected void initViews() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        mTvContent.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onMyClick(View v) {

    }
}
