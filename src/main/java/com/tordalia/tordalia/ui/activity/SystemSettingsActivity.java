/*
 * Shows the app version, the stored font size and the cache size. It lets the user change the font
 * size, clear the cache, or open the about page in WebViewActivity. The font size is kept in
 * shared preferences under fontsize as big, medium or small, defaulting to medium; initData reads
 * it for the label, and setFontSize reads and rewrites it. The cache size text comes from
 * FileUtils and is recomputed after clearing.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.AppUtils;
import com.tordalia.tordalia.util.FileUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class SystemSettingsActivity extends BaseActivity {

    private TextView mTvCurrentVersion;
    private TextView mTvFontSize;
    private TextView mTvClearCache;
    private TextView mTvAboutUs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_settings;
    }

    @Override
    protected void initViews() {
        mTvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        mTvFontSize = (TextView) findViewById(R.id.tv_font_size);
        mTvClearCache = (TextView) findViewById(R.id.tv_clear_cache);
        mTvAboutUs = (TextView) findViewById(R.id.tv_about_us);
    }

    @Override
    protected void initData() {
        String ver = AppUtils.getVersionName(this);
        mTvCurrentVersion.setText(ver);

        String fontSize = (String) SPUtils.get(this, "fontsize", "medium");
        // Any stored value other than big or medium, including small or an unknown string, is
        // shown with the small label.
        if ("big".equals(fontSize)) {
            mTvFontSize.setText("大");
        } else if ("medium".equals(fontSize)) {
            mTvFontSize.setText("中");
        } else {
            mTvFontSize.setText("小");
        }

        mTvClearCache.setText(FileUtils.getCacheSize(this));
    }

    @Override
    protected void initEvents() {
        mTvFontSize.setOnClickListener(this);
        mTvClearCache.setOnClickListener(this);
        mTvAboutUs.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_font_size:
                setFontSize();
                break;
            case R.id.tv_clear_cache:
                clearCache();
                break;
            case R.id.tv_about_us:
                // Opens the static about page inside the app by passing its address as the url
                // extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://mobile.app.example/static/about.html");
                startActivity(intent);
                break;
        }
    }

    //设置字体大小
    private void setFontSize() {
        String fontSize = (String) SPUtils.get(this, "fontsize", "medium");
        // Maps the stored value to an item index in the order big, medium, small. For example,
        // medium gives 1, and an unrecognised value gives 2, which matches the label initData
        // shows for it.
        int selected = "big".equals(fontSize) ? 0 : ("medium".equals(fontSize) ? 1 : 2);
        new MaterialDialog.Builder(this)
                .content(getString(R.string.font_size))
                .items("大", "中", "小")
                .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The label uses the tapped item's text, while the stored value comes from
                        // its index, so the order of items and the switch cases must stay aligned.
                        mTvFontSize.setText(text);
                        switch (which) {
                            case 0:
                                SPUtils.put(mContext, "fontsize", "big");
                                break;
                            case 1:
                                SPUtils.put(mContext, "fontsize", "medium");
                                break;
                            case 2:
                                SPUtils.put(mContext, "fontsize", "small");
                                break;
                        }
                        // Returning true accepts the choice, so the dialog keeps the selection
                        // instead of rejecting it.
                        return true;
                    }
                })
                .positiveText(android.R.string.ok)
                .show();
    }

    //清除缓存
    private void clearCache() {
        new MaterialDialog.Builder(this)
                .content("确认清除？")
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Runs only after the user confirms. The size is then read again, so the
                        // label shows what is left rather than the old total.
                        FileUtils.clearCache(mContext);
                        mTvClearCache.setText(FileUtils.getCacheSize(mContext));
                    }
                })
                .show();
    }
}
