/*
 * Rows titled with each category's name; ClassMenuAdapter builds on it.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.DcFeverBean;

/**
 * 项目类型
 */
public class ProjectTypesAdapter extends TextListAdapter<DcFeverBean> {
    @Override
    String title(DcFeverBean item) {
        return item.getName();
    }
}
