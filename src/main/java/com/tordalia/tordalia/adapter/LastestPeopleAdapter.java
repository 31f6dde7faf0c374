/*
 * Latest-recommendation rows that read the bean's title and intro fields directly as title and
 * detail.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.RecLastestPeopleBean;

import java.util.List;

/**
 * 最新推荐的人才名单：每行标题和介绍
 */
public class LastestPeopleAdapter extends TextListAdapter<RecLastestPeopleBean> {

    public LastestPeopleAdapter(Context context, List<RecLastestPeopleBean> people) {
        super(context, people);
    }

    @Override
    String title(RecLastestPeopleBean item) {
        return item.title;
    }

    @Override
    String detail(RecLastestPeopleBean item) {
        return item.intro;
    }
}
