package com.tordalia.tordalia.adapter;

import java.util.List;

/**
 * 文字选项列表（城市、薪资、学位、职位等）
 */
public class CityAdapter extends TextListAdapter {

    public void setItems(List<String> items) {
        setData(items);
    }
}
