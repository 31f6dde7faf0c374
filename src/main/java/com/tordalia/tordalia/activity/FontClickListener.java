/*
 * Handles one size button in the font popup. A click saves the size name and index to preferences
 * and asks the page to apply the size through the setFontSize bridge handler. It then recolours
 * the three buttons so only the clicked one uses selectedColor, and dismisses the popup.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.SharePreferenceUtils;

/**
 * 字体弹窗的一个按钮：记下选择（字号 size，序号 index），让页面换字体，用 selectedColor 标出选中的按钮并关闭弹窗
 */
class FontClickListener implements View.OnClickListener {

    private final Activity activity;
    private final BridgeWebView webView;
    private final String size;
    private final int index;
    private final int selectedColor;
    private final CallBackFunction callback;
    private final Button[] buttons;
    private final PopupWindow popup;

    FontClickListener(Activity activity, BridgeWebView webView, String size, int index, int selectedColor, CallBackFunction callback,
                      Button big, Button small, Button mid, PopupWindow popup) {
        this.activity = activity;
        this.webView = webView;
        this.size = size;
        this.index = index;
        this.selectedColor = selectedColor;
        this.callback = callback;
        // The array order does not matter, because the loop compares each button with the clicked
        // view by identity.
        this.buttons = new Button[]{big, mid, small};
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The preferences are saved whatever the page replies; the reply only reaches callback.
        SharePreferenceUtils.setTextSize(activity, size);
        SharePreferenceUtils.setTextSizeIndex(activity, index);
        webView.callHandler("setFontSize", size, callback);
        for (Button b : buttons) {
            b.setTextColor(activity.getResources().getColor(b == v ? selectedColor : R.color.text_gray_club));
        }
        popup.dismiss();
    }
}
