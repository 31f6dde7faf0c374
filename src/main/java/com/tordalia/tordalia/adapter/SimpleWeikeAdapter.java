/*
 * Lists weike items in the two-line row. The status, deadline and applicant count are joined on
 * the second line.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.SimpleWeikeListItemBean;

import java.util.List;

/**
 * 微客列表：标题，状态、截止日期和申请人数
 */
public class SimpleWeikeAdapter extends TextListAdapter<SimpleWeikeListItemBean> {
    public SimpleWeikeAdapter(Context context, List<SimpleWeikeListItemBean> items) {
        super(context, items);
    }

    @Override
    String title(SimpleWeikeListItemBean item) {
        return item.getTitle();
    }

    @Override
    String detail(SimpleWeikeListItemBean item) {
        // Only status 1 shows the in-progress label, and any other value shows the ended label.
        // The applicant count comes from getClicked.
        return (item.getStatus() == 1 ? "进行中" : "已结束") + "  截止：" + item.getDeadline() + "  已申请：" + item.getClicked();
    }
}
