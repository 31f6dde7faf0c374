package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.ProfessionBean;

/**
 * 职业种类列表：每项的 type
 */
public class ProfessionAdapter extends TextListAdapter {

    @Override
    String text(Object item) {
        return ((ProfessionBean) item).getType();
    }
}
