/*
 * Rows titled with each profession's type value.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.ProfessionBean;

/**
 * 职业种类列表：每项的 type
 */
public class ProfessionAdapter extends TextListAdapter<ProfessionBean> {

    @Override
    String title(ProfessionBean item) {
        return item.getType();
    }
}
