/*
 * Drives one home-page category grid. init stores the grid and creates an empty title adapter,
 * setData replaces its titles, and bind attaches the adapter and tells the ClickCallback. init
 * must run before the other two.
 */
package com.tordalia.tordalia.delegate;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.tordalia.tordalia.bean.ClassifyItemBean;
import com.tordalia.tordalia.ui.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的一个分类栏目：把栏目中的任务（标题）填进它的表格
 */
public class CategoryDelegate {
    private GridViewForScrollView grid;
    private ArrayAdapter<String> adapter;
    private ClickCallback callback;

    public void init(GridViewForScrollView grid, Context context) {
        this.grid = grid;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
    }

    public void setClickCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /** 表格接上数据，通知所在页面 */
    public void bind() {
        grid.setAdapter(adapter);
        // A ClickCallback must be set before bind, or this call fails on null.
        callback.onGridReady(grid);
    }

    public void setData(List<ClassifyItemBean> items) {
        adapter.clear();
        for (ClassifyItemBean item : items) {
            adapter.add(item.getTitle());
        }
    }
}
