/*
 * Talent rows titled with each person's username.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.GroupBean;

import java.util.List;

/**
 * 人才广场列表：每行一位求职者的名字
 */
public class GroupAdapter extends TextListAdapter<GroupBean> {

    public GroupAdapter(Context context, List<GroupBean> groups) {
        super(context, groups);
    }

    @Override
    String title(GroupBean item) {
        return item.getUsername();
    }
}
