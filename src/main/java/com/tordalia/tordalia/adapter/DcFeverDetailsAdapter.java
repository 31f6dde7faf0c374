/*
 * Task rows: a budget of 800 and an expiry time T give "预算：800  截止：T".
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.DcFeverDetailsItemBean;

/**
 * 供需任务列表：标题，预算和截止时间
 */
public class DcFeverDetailsAdapter extends TextListAdapter<DcFeverDetailsItemBean> {
    @Override
    String title(DcFeverDetailsItemBean item) {
        return item.getTitle();
    }

    @Override
    String detail(DcFeverDetailsItemBean item) {
        return "预算：" + item.getBudget() + "  截止：" + item.getExpiryTime();
    }
}
