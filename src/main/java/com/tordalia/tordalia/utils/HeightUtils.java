/*
 * Sets a ListView's or GridView's height to the measured total of its items, so it shows every
 * item at full size inside a scrolling parent. Each method measures adapter item views at their
 * natural size, adds the gaps between them and writes the sum into the view's layout params.
 * Without an adapter nothing changes.
 */
package com.tordalia.tordalia.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

public class HeightUtils {

    /**
     * 解决ListView和ScrollView嵌套的问题
     *
     * @param listView
     */

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目

                View listItem = listAdapter.getView(i, null, listView);

                // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so each
                // item reports its natural size.
                listItem.measure(0, 0); // 计算子项View 的宽高

                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();

            // One divider goes between each pair of items. For example, 5 items of 100 px with 2
            // px dividers give 508. An empty adapter gives 0.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

            listView.setLayoutParams(params);
        }
    }

    // 同理测量GridView的方法
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter

        ListAdapter listAdapter = gridView.getAdapter();

        if (listAdapter != null) {
            int numColumns = 0;
            int VerticalSpacing = 0;

            // 反射得到
            Class gridviewClass = GridView.class;
            // The requested column count and vertical spacing are read from GridView's private
            // fields; if reflection fails both stay 0 and a stack trace is printed.
            try {
                // 此步骤可能会发生NoSuchFieldException，try起来
                Field column_field = gridviewClass.getDeclaredField("mRequestedNumColumns");
                // 私有变量值
                column_field.setAccessible(true);
                // 获取mNumColmuns的值，需要传入该变量所在对象，如果目标对象为静态变量，传入null即可
                numColumns = (Integer) column_field.get(gridView);
                Field space_field = gridviewClass.getDeclaredField("mVerticalSpacing");
                space_field.setAccessible(true);
                VerticalSpacing = (Integer) space_field.get(gridView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A count of 0 or less falls back to getNumColumns, and if that is still not positive
            // the height is left unchanged.
            if (numColumns <= 0) {
                numColumns = gridView.getNumColumns();
            }
            if (numColumns <= 0) {
                return;
            }

            int totalHeight = 0;

            // 由于需要获取单元行的高度，所以需要格外减少(mTotalCount / numColumns)次添加分割线距离
            int substractNumber = listAdapter.getCount() % numColumns > 0 ? listAdapter.getCount() / numColumns + 1 : listAdapter.getCount() / numColumns;

            // One item view is measured per row, taken from adapter positions 0 up to the row
            // count minus one.
            for (int i = 0, len = substractNumber; i < len; i++) {
                View listItem = listAdapter.getView(i, null, gridView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = gridView.getLayoutParams();

            // One spacing goes between each pair of rows: 3 rows of 100 px with spacing 10 give
            // 320.
            params.height = totalHeight + VerticalSpacing * (substractNumber - 1);

            gridView.setLayoutParams(params);
        }

    }
}
