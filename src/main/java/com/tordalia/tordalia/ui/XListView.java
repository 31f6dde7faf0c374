/*
 * Puts a plain TextView header and footer into a ListView as tap targets. A tap shows an
 * in-progress label and calls XListViewListener.onRefresh or onLoadMore. The owner then calls
 * stopRefresh or stopLoadMore when the work ends. The enable flags gate the taps and also hide the
 * matching view.
 */
package com.tordalia.tordalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带刷新头和加载更多脚的列表：点头部刷新，点脚部加载更多（各自启用时），头部显示上次刷新的时间。
 */
public class XListView extends ListView {

    /**
     * Added through addHeaderView/addFooterView with isSelectable false, so the list does not
     * treat them as selectable items; their own click listeners handle the taps.
     */
    private final TextView header;
    private final TextView footer;
    private XListViewListener listener;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        footer = new TextView(context);
        header.setText("下拉刷新");
        footer.setText("加载更多");
        for (TextView view : new TextView[]{header, footer}) {
            // The 24 values are raw pixels, not dp, so the row height changes with screen density.
            view.setPadding(0, 24, 0, 24);
            view.setGravity(android.view.Gravity.CENTER);
        }
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: with no listener, or with refresh turned off, a tap
                // changes nothing. The label changes before the callback, so a listener that
                // finishes synchronously and calls stopRefresh still gets the label reset.
                if (refreshEnable && listener != null) {
                    header.setText("正在刷新…");
                    listener.onRefresh();
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadEnable && listener != null) {
                    footer.setText("正在加载…");
                    listener.onLoadMore();
                }
            }
        });
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /**
     * false sets the header to GONE and blocks header taps; true makes it visible again.
     */
    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        header.setText("下拉刷新  最后更新：" + time);
    }

    /**
     * Only an in-progress label, one that starts with the shared prefix, is reset. A label set by
     * setRefreshTime survives, but a finished refresh loses its time text.
     */
    public void stopRefresh() {
        if (header.getText().toString().startsWith("正在")) {
            header.setText("下拉刷新");
        }
    }

    /**
     * Resets the footer label with no check, even when no load was started.
     */
    public void stopLoadMore() {
        footer.setText("加载更多");
    }
}
