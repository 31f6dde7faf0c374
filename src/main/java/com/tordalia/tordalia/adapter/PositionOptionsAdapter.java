package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.PositionOptionsBean;

/**
 * 求职类型列表：每项的 category
 */
public class PositionOptionsAdapter extends TextListAdapter {

    @Override
    String text(Object item) {
        return ((PositionOptionsBean) item).getCategory();
    }
}
