/*
 * Rows titled with each option's category, for choosing a job-seeking type.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.PositionOptionsBean;

/**
 * 求职类型列表：每项的 category
 */
public class PositionOptionsAdapter extends TextListAdapter<PositionOptionsBean> {

    @Override
    String title(PositionOptionsBean item) {
        return item.getCategory();
    }
}
