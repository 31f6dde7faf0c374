package com.tordalia.tordalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带刷新头和"加载更多"底栏的列表：头部占第 0 行（点击刷新，显示上次刷新时间），底栏在开启加载更多时显示，
 * 点击时加载下一页；请求结束后调用 stopRefresh/stopLoadMore。
 */
public class XListView extends ListView {
    private final TextView mHeader;
    private final TextView mFooter;
    private XListViewListener mListener;
    private boolean mRefreshEnable = true;
    private boolean mLoadEnable;
    private String mTime = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = bar(context);
        mFooter = bar(context);
        mHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefreshEnable && mListener != null) {
                    mHeader.setText("正在刷新…");
                    mListener.onRefresh();
                }
            }
        });
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadEnable && mListener != null) {
                    mFooter.setText("正在加载…");
                    mListener.onLoadMore();
                }
            }
        });
        addHeaderView(mHeader, null, false);
        addFooterView(mFooter, null, false);
        setPullLoadEnable(false);
        stopRefresh();
    }

    private static TextView bar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(0, 20, 0, 20);
        return bar;
    }

    public void setXListViewListener(XListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
        mHeader.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        mLoadEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
        stopLoadMore();
    }

    public void setRefreshTime(String time) {
        mTime = time;
        stopRefresh();
    }

    public void stopRefresh() {
        mHeader.setText(mTime.isEmpty() ? "点击刷新" : "点击刷新（上次刷新：" + mTime + "）");
    }

    public void stopLoadMore() {
        mFooter.setText("加载更多");
    }
}
