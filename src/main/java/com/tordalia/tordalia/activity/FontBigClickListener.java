/*
 * Configures the shared font button handler for the large size: "font-big", the big index, red
 * highlight and a FontBigCallback for the page's reply.
 */
package com.tordalia.tordalia.activity;

import android.widget.Button;
import android.widget.PopupWindow;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.SizeUtils;

/**
 * 字体弹窗的“大号”
 */
class FontBigClickListener extends FontClickListener {

    FontBigClickListener(NewsDetailActivity activity, Button big, Button small, Button mid, PopupWindow popup) {
        super(activity, activity.webView, "font-big", SizeUtils.BIG_INDEX, R.color.textColor_red, new FontBigCallback(activity), big, small, mid, popup);
    }
}
