/*
 * Category menu built on ProjectTypesAdapter rows.
 */
package com.tordalia.tordalia.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分类页左侧的分类菜单，选中的一项为白底
 */
public class ClassMenuAdapter extends ProjectTypesAdapter {
    /**
     * Starts at 0, so the first row is white until another position is set; setting it does not
     * redraw the list by itself.
     */
    int selected;

    public void setSelectedPosition(int position) {
        selected = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Set on every call because a recycled row may still carry the white of an earlier
        // selection.
        row.setBackgroundColor(position == selected ? Color.WHITE : 0xFFEEEEEE);
        return row;
    }
}
