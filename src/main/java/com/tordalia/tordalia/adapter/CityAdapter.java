/*
 * Each string is shown unchanged as the row title.
 */
package com.tordalia.tordalia.adapter;

/**
 * 一列文字（城市、学历、薪资、预算等）
 */
public class CityAdapter extends TextListAdapter<String> {
    @Override
    String title(String item) {
        return item;
    }
}
