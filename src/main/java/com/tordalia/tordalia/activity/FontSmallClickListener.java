/*
 * Configures the shared font button handler for the small size: "font-small", the small index, red
 * highlight and a FontSmallCallback for the page's reply.
 */
package com.tordalia.tordalia.activity;

import android.widget.Button;
import android.widget.PopupWindow;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.SizeUtils;

/**
 * 字体弹窗的“小号”
 */
class FontSmallClickListener extends FontClickListener {

    FontSmallClickListener(NewsDetailActivity activity, Button big, Button small, Button mid, PopupWindow popup) {
        super(activity, activity.webView, "font-small", SizeUtils.SMALL_INDEX, R.color.textColor_red, new FontSmallCallback(activity), big, small, mid, popup);
    }
}
