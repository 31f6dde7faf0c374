/*
 * Grid cells titled with each past issue's title field, read directly from the bean.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.RecPreviousBean;

import java.util.List;

/**
 * 往期推荐的网格：每格一期的标题
 */
public class PreviousPeopleAdapter extends TextListAdapter<RecPreviousBean> {

    public PreviousPeopleAdapter(Context context, List<RecPreviousBean> previous) {
        super(context, previous);
    }

    @Override
    String title(RecPreviousBean item) {
        return item.title;
    }
}
