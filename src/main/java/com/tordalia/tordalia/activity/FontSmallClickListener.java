package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.SharePreferenceUtils;

/**
 * 字体弹窗的“小号”：记下选择，让页面换字体，标出选中的按钮并关闭弹窗
 */
class FontSmallClickListener implements View.OnClickListener {

    private final NewsDetailActivity activity;
    private final Button big;
    private final Button small;
    private final Button mid;
    private final PopupWindow popup;

    FontSmallClickListener(NewsDetailActivity activity, Button big, Button small, Button mid, PopupWindow popup) {
        this.activity = activity;
        this.big = big;
        this.small = small;
        this.mid = mid;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        SharePreferenceUtils.setTextSize(activity, "font-small");
        SharePreferenceUtils.setTextColor(activity, 3);
        activity.webView.a("setFontSize", "font-small", new FontSmallCallback(activity));
        for (Button b : new Button[]{big, mid, small}) {
            b.setTextColor(activity.getResources().getColor(b == v ? R.color.textColor_red : R.color.text_gray_club));
        }
        popup.dismiss();
    }
}
