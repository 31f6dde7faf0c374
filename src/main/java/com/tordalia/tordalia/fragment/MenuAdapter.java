/*
 * Builds every side-menu row once, from LeftFragment.menuItems, and always returns those same
 * views. Row index 4, the fifth row, gets its icon badge through the fragment. The badge is stored
 * in the fragment's messageBadge and shown only while preferences mark an action as unread.
 * getItem returns the menu item, and the item id is its position.
 */
package com.tordalia.tordalia.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.prefs.AppPreferences;

/**
 * 侧边菜单的各行；每行只建一次，活动一行（第 5 行）的图标上挂着新活动的红点
 */
public class MenuAdapter extends BaseAdapter {

    /**
     * One prebuilt view per menu item. The array length therefore sets getCount.
     */
    private final View[] rows = new View[LeftFragment.menuItems.length];

    public MenuAdapter(LeftFragment fragment, Activity activity) {
        for (int i = 0; i < rows.length; i++) {
            rows[i] = View.inflate(activity, R.layout.old_menu_item, null);
            ImageView icon = (ImageView) rows[i].findViewById(R.id.menu_icon);
            icon.setImageResource(LeftFragment.menuItems[i].iconRes);
            ((TextView) rows[i].findViewById(R.id.menu_text)).setText(LeftFragment.menuItems[i].textRes);
            if (i == 4) {
                // createBadge is given the current badge as well, and its result replaces
                // messageBadge on the fragment.
                fragment.messageBadge = fragment.createBadge(icon, fragment.messageBadge);
                if (AppPreferences.isActionUnread(activity)) {
                    fragment.messageBadge.show();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int position) {
        return LeftFragment.menuItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the prebuilt row and ignores convertView, so rows are never recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rows[position];
    }
}
