package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.DcFeverChildrenBean;

import java.util.List;

/**
 * 项目类型的子类型
 */
public class ProjectTypesChildrenAdapter extends TextListAdapter<DcFeverChildrenBean> {
    @Override
    String title(DcFeverChildrenBean item) {
        return item.getTitle();
    }

    @Override
    String detail(DcFeverChildrenBean item) {
        return null;
    }

    public void setData(List<DcFeverChildrenBean> items) {
        setItems(items);
    }
}
