/*
 * Builds a fixed grid of share targets from three parallel arrays indexed by position: the label
 * under each cell, the short word drawn inside a round icon, and that icon's fill color. The count
 * comes from NAMES alone, so all three arrays must keep the same length and order, and that order
 * must match the position each caller maps to a platform.
 */
package com.tordalia.tordalia.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;

/**
 * 分享面板的平台网格. 顺序与 SocializePopupWindow 调用方按 position 选择的平台一致:
 * 0 微信好友, 1 微信朋友圈, 2 新浪微博, 3 发布分享(站内), 4 QQ, 5 QQ空间.
 */
public class WebShareAdapter extends BaseAdapter {

    private static final String[] NAMES = {"微信好友", "微信朋友圈", "新浪微博", "发布分享", "QQ", "QQ空间"};
    private static final String[] ICON_WORDS = {"微信", "朋友圈", "微博", "圈子", "QQ", "空间"};
    /**
     * Each value is a #RRGGBB string parsed by Color.parseColor at bind time; a malformed entry
     * throws IllegalArgumentException.
     */
    private static final String[] ICON_COLORS = {"#2DC100", "#00A39A", "#E6162D", "#3F8FE0", "#8E5CD9", "#F39800"};

    private LayoutInflater mLayoutInflater;

    public WebShareAdapter(Activity activity) {
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the platform label.
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_web_share, parent, false);
        }
        TextView tvIcon = (TextView) convertView.findViewById(R.id.tv_icon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        // 图标: 平台色的圆形, 中间写平台简称
        GradientDrawable icon = new GradientDrawable();
        // A fresh drawable on each bind means recycled cells never share one background object.
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(Color.parseColor(ICON_COLORS[position]));
        tvIcon.setBackgroundDrawable(icon);
        tvIcon.setText(ICON_WORDS[position]);
        tvName.setText(NAMES[position]);
        return convertView;
    }
}
