/*
 * Rows titled with each child category's title, one row per child.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.DcFeverChildrenBean;

/**
 * 项目类型的子类型
 */
public class ProjectTypesChildrenAdapter extends TextListAdapter<DcFeverChildrenBean> {
    @Override
    String title(DcFeverChildrenBean item) {
        return item.getTitle();
    }
}
