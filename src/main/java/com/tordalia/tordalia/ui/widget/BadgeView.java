package com.tordalia.tordalia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.tordalia.util.DensityUtils;

/**
 * 红色角标:setBadgeCount 显示数字(0 时隐藏),setHighLightMode 只显示一个小红点
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp2px(10));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(dp2px(16));
        setMinHeight(dp2px(16));
        setPadding(dp2px(4), 0, dp2px(4), 0);
    }

    /**
     * 显示数字,超过 99 显示 99+,小于等于 0 时隐藏
     */
    public void setBadgeCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * 小红点模式:不显示文字,大小为 8dp
     */
    public void setHighLightMode() {
        setText(null);
        setPadding(0, 0, 0, 0);
        int size = dp2px(8);
        setMinWidth(size);
        setMinHeight(size);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = size;
            layoutParams.height = size;
            setLayoutParams(layoutParams);
        }
    }

    private int dp2px(float dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }
}
