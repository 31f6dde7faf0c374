/*
 * Lets the hosting page receive the grid once CategoryDelegate has attached its adapter.
 */
package com.tordalia.tordalia.delegate;

import android.widget.GridView;

/**
 * CategoryDelegate 的表格准备好时通知所在的页面
 */
public interface ClickCallback {
    void onGridReady(GridView gridView);
}
