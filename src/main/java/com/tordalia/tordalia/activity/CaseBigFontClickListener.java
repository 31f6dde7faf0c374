/*
 * Font popup button for the large size on the case page. FontClickListener gets the "font-big"
 * page call, the big size index, the highlight colour and a reply callback that only logs.
 */
package com.tordalia.tordalia.activity;

import android.widget.Button;
import android.widget.PopupWindow;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.SizeUtils;

/**
 * 字体弹窗的“大号”
 */
class CaseBigFontClickListener extends FontClickListener {

    CaseBigFontClickListener(CaseDetailActivity activity, Button big, Button small, Button mid, PopupWindow popup) {
        super(activity, activity.webView, "font-big", SizeUtils.BIG_INDEX, R.color.blue_popup_fonts, new CaseBigFontSizeCallback(activity), big, small, mid, popup);
    }
}
