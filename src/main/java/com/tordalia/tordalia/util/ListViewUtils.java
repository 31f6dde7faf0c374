/*
 * Returns the pixel height of one ListView row, measuring rows that are off screen on demand.
 */
package com.tordalia.tordalia.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView工具类
 */
public class ListViewUtils {

    /**
     * 获取列表中某一项的高度，可见项取实际高度，不可见项按列表宽度测量
     *
     * @param position 列表中的位置，与setSelectionFromTop一致
     */
    public static int getListViewItemHeight(ListView listView, int position) {
        // Child indexes count from the first visible row, so position 12 with row 10 first visible
        // is child 2; indexes out of range give null.
        View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (child != null) {
            return child.getHeight();
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return 0;
        }
        // An off-screen row is built fresh by the adapter with no recycled view, then measured at
        // exactly the list's width and unlimited height, giving its natural height.
        View item = adapter.getView(position, null, listView);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }
}
