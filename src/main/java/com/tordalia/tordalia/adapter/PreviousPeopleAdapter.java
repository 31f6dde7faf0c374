package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.RecPreviousBean;

import java.util.List;

/**
 * 往期推荐的网格：每格一期的标题
 */
public class PreviousPeopleAdapter extends TextRowsAdapter<RecPreviousBean> {

    public PreviousPeopleAdapter(Context context, List<RecPreviousBean> previous) {
        super(context, previous);
    }

    @Override
    String line1(RecPreviousBean item) {
        return item.title;
    }
}
