/*
 * Presents a full-width input popup at the bottom of an activity for typing and sending a comment.
 * The constructor inflates the layout, then initViews wires the send and close icons and initPopup
 * sets size, focus, animation and background. show acts as a toggle: when hidden it posts a
 * keyboard toggle, shows the popup and dims the activity window to alpha 0.6; when visible it
 * dismisses. The overridden dismiss restores the alpha to 1.0, so the close icon and the show
 * toggle both undim the screen.
 */
package com.tordalia.tordalia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tordalia.tordalia.R;

public class CommentPopupWindow extends PopupWindow {

    private Activity mActivity;
    private View mContentView;

    private EditText mEditText;

    private OnSendClickListener mListener;

    public CommentPopupWindow(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
        mContentView = inflater.inflate(R.layout.popup_comment, null);
        initViews();
        initPopup();
    }

    private void initViews() {
        mEditText = (EditText) mContentView.findViewById(R.id.edittext);
        ImageView ivSend = (ImageView) mContentView.findViewById(R.id.iv_send);
        ImageView ivClose = (ImageView) mContentView.findViewById(R.id.iv_close);

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is sent only when non-empty; TextUtils.isEmpty checks length only, so
                // whitespace-only text is still passed on, and the field is neither cleared nor
                // the popup closed after sending.
                String content = mEditText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (mListener != null) {
                        mListener.onSend(content);
                    }
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initPopup() {
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take input and the soft keyboard can attach to this
        // window.
        setFocusable(true);
        setAnimationStyle(R.style.AnimationActionSheet);
        // 0xffffff has a zero alpha byte, so the background is fully transparent; a non-null
        // background is what lets outside touches close the popup on older Android versions.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        // 软键盘弹出时调整窗体大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void show(View parent) {
        if (!isShowing()) {
            // 延迟打开键盘， 设置唤醒键盘的延迟时间
            openKeyboard(new Handler(), 0);

            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
            // Dims the whole activity behind the popup; dismiss must undo this or the activity
            // stays dimmed.
            layoutParams.alpha = 0.6f;
            mActivity.getWindow().setAttributes(layoutParams);

        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The popup is closed first and the activity window's alpha restored afterwards, so every
        // path through dismiss resets the dim.
        super.dismiss();
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        mActivity.getWindow().setAttributes(layoutParams);
    }

    private void openKeyboard(Handler handler, int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current keyboard state, so if the keyboard is already
                // up when show runs it is hidden instead.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, delayMillis);
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        mListener = listener;
    }

    /**
     * Safe to call at any time after construction, because mEditText is found in the constructor.
     */
    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public interface OnSendClickListener {

        void onSend(String content);

    }

}
