/*
 * Task rows: a budget of 500 and 3 bidders give the detail "预算：500  投标：3".
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.DcFeverChildrenBean;

/**
 * 分类页右侧的任务：标题，预算和投标人数
 */
public class ClassDetailsAdapter extends TextListAdapter<DcFeverChildrenBean> {
    @Override
    String title(DcFeverChildrenBean item) {
        return item.getTitle();
    }

    @Override
    String detail(DcFeverChildrenBean item) {
        return "预算：" + item.getBudget() + "  投标：" + item.getBidderCount();
    }
}
