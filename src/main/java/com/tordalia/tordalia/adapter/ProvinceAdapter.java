/*
 * Rows titled with each province's name.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.ProvinceBean;


/**
 * 省份列表：每行一个省名
 */
public class ProvinceAdapter extends TextListAdapter<ProvinceBean> {
    @Override
    String title(ProvinceBean item) {
        return item.getProvince();
    }
}
