package com.tordalia.tordalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;

/**
 * 可加载更多的列表：开启加载更多时底部显示“查看更多”，点击它交给 XListViewListener.onLoadMore，
 * 加载完后调用 stopLoadMore。刷新由下拉交给 onRefresh，完成后调用 stopRefresh。
 */
public class XListView extends ListView {

    private XListViewListener mListener;
    private final TextView mFooter;
    private boolean mPullRefresh;
    private String mRefreshTime;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(android.view.Gravity.CENTER);
        mFooter.setPadding(0, 24, 0, 24);
        mFooter.setText(R.string.xlistview_footer_more);
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mFooter.setText(R.string.loading_more);
                    mListener.onLoadMore();
                }
            }
        });
        mFooter.setVisibility(View.GONE);
        addFooterView(mFooter, null, false);
    }

    public void setXListViewListener(XListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
        mFooter.setText(R.string.xlistview_footer_more);
    }

    /** 记下最近刷新的时间 */
    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }
}
