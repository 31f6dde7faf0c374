package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.ProvinceBean;

import java.util.List;

/**
 * 省份列表：每行一个省名
 */
public class ProvinceAdapter extends TextListAdapter<ProvinceBean> {
    @Override
    String title(ProvinceBean item) {
        return item.getProvince();
    }

    @Override
    String detail(ProvinceBean item) {
        return null;
    }

    public void setData(List<ProvinceBean> items) {
        setItems(items);
    }
}
