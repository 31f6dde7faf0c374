package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.DcFeverBean;

import java.util.List;

/**
 * 项目类型
 */
public class ProjectTypesAdapter extends TextListAdapter<DcFeverBean> {
    @Override
    String title(DcFeverBean item) {
        return item.getName();
    }

    @Override
    String detail(DcFeverBean item) {
        return null;
    }

    public void setData(List<DcFeverBean> items) {
        setItems(items);
    }
}
