/*
 * Shows a centered dialog holding a poster image, loaded by Glide from a URL, plus three share
 * icons and a close icon. The constructor runs init, which sets the content view and then wires
 * views, data and click handling in that order. Clicks on the share icons are forwarded to an
 * OnShareListener as an integer type code, and the close icon dismisses the dialog.
 * setOnShareListener must be called before any share icon is tapped, because onClick calls the
 * listener directly.
 */
package com.tordalia.tordalia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tordalia.tordalia.R;
import com.bumptech.glide.Glide;

public class XiaoheishuDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private String mImageUrl;

    private ImageView mIvSina;
    private ImageView mIvWxcircle;
    private ImageView mIvSelfcircle;
    private ImageView mIvClose;

    private OnShareListener mOnShareListener;

    public XiaoheishuDialog(Context context, String imageUrl) {
        super(context, R.style.Theme_Dialog_My);
        this.mContext = context;
        this.mImageUrl = imageUrl;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_xiaoheishu, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // initViews looks icons up through the dialog's own findViewById, which only finds them
        // after setContentView above has attached the layout.
        initViews(view);
        initData();
        initEvents();
    }

    private void initViews(View v) {
        ImageView ivPoster = (ImageView) v.findViewById(R.id.iv_poster);
        // Glide loads asynchronously into the poster view, so the dialog can appear before the
        // image does.
        Glide.with(mContext).load(mImageUrl).into(ivPoster);
        mIvSina = (ImageView) findViewById(R.id.iv_sina);
        mIvWxcircle = (ImageView) findViewById(R.id.iv_wxcircle);
        mIvSelfcircle = (ImageView) findViewById(R.id.iv_selfcircle);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
    }

    private void initData() {

    }

    private void initEvents() {
        mIvSina.setOnClickListener(this);
        mIvWxcircle.setOnClickListener(this);
        mIvSelfcircle.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each share icon maps to a fixed code: iv_sina to 3, iv_wxcircle to 0, iv_selfcircle to
        // 1; the code is the only thing the listener receives to tell the icons apart, and the
        // dialog stays open after a share tap.
        switch (v.getId()) {
            case R.id.iv_sina:
                mOnShareListener.OnShare(3);
                break;
            case R.id.iv_wxcircle:
                mOnShareListener.OnShare(0);
                break;
            case R.id.iv_selfcircle:
                mOnShareListener.OnShare(1);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnShareListener {

        /**
         * Receives the type code chosen in onClick; the name keeps its leading capital, so
         * implementations must match it exactly.
         */
        void OnShare(int type);

    }

    public void setOnShareListener(OnShareListener listener) {
        mOnShareListener = listener;
    }

}
