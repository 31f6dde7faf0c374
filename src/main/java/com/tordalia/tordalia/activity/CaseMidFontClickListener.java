/*
 * Font popup button for the medium size on the case page. FontClickListener gets the "font-mid"
 * page call, the mid size index, the highlight colour and a reply callback that only logs.
 */
package com.tordalia.tordalia.activity;

import android.widget.Button;
import android.widget.PopupWindow;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.SizeUtils;

/**
 * 字体弹窗的“中号”
 */
class CaseMidFontClickListener extends FontClickListener {

    CaseMidFontClickListener(CaseDetailActivity activity, Button big, Button small, Button mid, PopupWindow popup) {
        super(activity, activity.webView, "font-mid", SizeUtils.MID_INDEX, R.color.blue_popup_fonts, new CaseMidFontSizeCallback(activity), big, small, mid, popup);
    }
}
