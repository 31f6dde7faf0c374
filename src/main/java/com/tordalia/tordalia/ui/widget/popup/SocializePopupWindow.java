/*
 * Shows a full-width share sheet at the bottom of an activity, with a grid of share targets from
 * WebShareAdapter and a close icon. The constructor stores the caller's item listener, inflates
 * the layout, then initViews fills the grid and initPopup sets size, focus, animation and a
 * transparent background. Grid items animate in one after another using the controller from
 * getLayoutAnimationController. show toggles the popup and dims the activity window to alpha 0.6,
 * and the overridden dismiss restores alpha 1.0.
 */
package com.tordalia.tordalia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.adapter.WebShareAdapter;
import com.tordalia.tordalia.ui.widget.AdjustGridView;

public class SocializePopupWindow extends PopupWindow {

    private Activity mActivity;
    private View mContentView;

    private AdapterView.OnItemClickListener mListener;

    public SocializePopupWindow(Activity activity, AdapterView.OnItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
        // Stored before initViews runs, because initViews hands this listener to the grid.
        mListener = listener;
        mContentView = inflater.inflate(R.layout.popup_socialize, null);
        initViews();
        initPopup();
    }

    private void initViews() {
        AdjustGridView gridView = (AdjustGridView) mContentView.findViewById(R.id.gridview);
        gridView.setLayoutAnimation(getLayoutAnimationController());
        gridView.setAdapter(new WebShareAdapter(mActivity));
        // Item clicks go straight to the caller's listener; the popup does not dismiss itself on
        // an item click, so the listener must call dismiss if the sheet should close.
        gridView.setOnItemClickListener(mListener);

        ImageView imageView = (ImageView) mContentView.findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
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
        setFocusable(true);
        setAnimationStyle(R.style.AnimationActionSheet);
        // 0xffffff has a zero alpha byte, so the background is transparent; a non-null background
        // is what lets outside touches close the popup on older Android versions.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    public void show(View parent) {
        if (!isShowing()) {
            // Anchored to the bottom of the parent's window with no offset, with the slide handled
            // by the AnimationActionSheet style set in initPopup.
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
            layoutParams.alpha = 0.6f;
            mActivity.getWindow().setAttributes(layoutParams);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Closes the popup before restoring alpha 1.0, so the close icon and the show toggle both
        // leave the activity undimmed.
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
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, delayMillis);
    }

    /**
     * Each grid child fades from 0 to 1 while sliding up from one of its own heights below to its
     * final place, both over 150 ms.
     */
    private LayoutAnimationController getLayoutAnimationController() {
        // Passing true makes the set share one interpolator, so the overshoot applied below drives
        // both the fade and the slide.
        AnimationSet set = new AnimationSet(true);

        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(150);
        set.addAnimation(animation1);

        Animation animation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation2.setDuration(150);
        set.addAnimation(animation2);

        // A tension of 2 makes each item pass its final position slightly before settling back.
        set.setInterpolator(new OvershootInterpolator(2));

        // The delay of 0.5 is a fraction of the 150 ms duration, so child n starts at n × 75 ms:
        // the fourth item (index 3) begins at 225 ms.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        // ORDER_NORMAL animates children in adapter order, first item first.
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

        return controller;
    }

}
