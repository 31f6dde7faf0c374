/*
 * Lists weike search results in the two-line row. The title is above, and the budget and expiry
 * time share the line below.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.DcFeverChildrenBean;

import java.util.List;

/**
 * 微客搜索结果：标题，预算和截止时间
 */
public class SearchWeikeAdapter extends TextListAdapter<DcFeverChildrenBean> {
    public SearchWeikeAdapter(Context context, List<DcFeverChildrenBean> items) {
        super(context, items);
    }

    @Override
    String title(DcFeverChildrenBean item) {
        return item.getTitle();
    }

    @Override
    String detail(DcFeverChildrenBean item) {
        // This never returns null, so the second line always shows. A null value prints as "null".
        return "预算：" + item.getBudget() + "  截止：" + item.getExpiryTime();
    }
}
